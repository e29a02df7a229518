package de.dalnonor.musikplayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Der Start hier: Robolectric ist der Host und steht fuer das Geraet. Der Ordner aus -Dspeicher
 * ist der Speicher mit Music/Genre/Titel.mp3, jeder Titel ist 3 Minuten lang, und die Uhr laeuft,
 * bis der Scan fertig ist. Gezeigt wird, was auf dem Bildschirm steht; Bild: target/bildschirm.png.
 * Aufruf: mvn test -Dtest=Start -Dspeicher=ORDNER
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void starten() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(new File(System.getProperty("speicher")).toPath());
        ShadowMediaPlayer.setMediaInfoProvider(quelle -> new ShadowMediaPlayer.MediaInfo(180000, 0));

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (!a.findViewById(R.id.playbutton).isEnabled()) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        System.out.println("Titel: " + ((TextView) a.findViewById(R.id.titeltextView)).getText());
        System.out.println("Zeit:  " + ((TextView) a.findViewById(R.id.zeittextView)).getText());
        System.out.println("Genre: " + ((TextView) a.findViewById(R.id.genretextView)).getText());
        for (int id : new int[] {R.id.titelliste, R.id.playliste}) {
            ListView lv = a.findViewById(id);
            System.out.println(id == R.id.titelliste ? "Titelliste:" : "Playliste:");
            for (int i = 0; i < lv.getCount(); i++) System.out.println("  " + lv.getItemAtPosition(i));
        }

        View v = a.getWindow().getDecorView();
        Bitmap bild = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bild));
        try (FileOutputStream out = new FileOutputStream("target/bildschirm.png")) {
            bild.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
