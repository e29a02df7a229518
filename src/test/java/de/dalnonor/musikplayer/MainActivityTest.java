/*
 * Robolectric tests that drive MainActivity against a fresh temporary folder set up as external
 * storage, holding empty files laid out as Music/Genre/Title.mp3. Each test first creates its
 * files, then builds the activity, lets the main looper clock run until the play button is enabled
 * (the scan is done), and then acts and asserts. Clicks, menu choices, dialog input and list taps
 * each run the looper with uhr(0) afterwards, so work they post is done before the next assertion
 * reads texts, list rows, background colours or, through reflection, whether a named MediaPlayer
 * field is playing.
 */
package de.dalnonor.musikplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit gives each test its own empty folder and deletes it afterwards, so files made in one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder speicher = new TemporaryFolder();

    /**
     * Holds the activity from the latest bauen call; every helper reads views from it, so a second
     * starten in one test switches all helpers to the new instance.
     */
    private MainActivity a;

    /** legt leere Dateien unter dem Speicher an, z.B. "Music/Rock/Anthem.mp3" */
    private void dateien(String... pfade) throws Exception {
        // Paths are relative to the temporary root; mkdirs creates the genre folders, and
        // createNewFile leaves zero-byte files whose content never matters, because the media info
        // provider below supplies the duration.
        for (String p : pfade) {
            File f = new File(speicher.getRoot(), p);
            f.getParentFile().mkdirs();
            f.createNewFile();
        }
    }

    /** startet MainActivity wie der Host */
    private ActivityController<MainActivity> bauen() {
        // Must be set before create(), because creating the activity already starts the scan of
        // this folder, as startUndScan shows.
        ShadowEnvironment.setExternalStorageDirectory(speicher.getRoot().toPath());
        // Every source reports 60000 ms, so each title lasts one minute; spielenUndStop reads this
        // back as "01:00".
        ShadowMediaPlayer.setMediaInfoProvider(quelle -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Stops after create() so startUndScan can check the state before start and resume.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        a = c.get();
        return c;
    }

    /** laesst die Uhr laufen, bis der Scan fertig ist */
    private void scanEnde() throws Exception {
        // Thread.sleep lets real time pass for work not driven by the looper clock, and uhr(1)
        // then runs whatever that work posted; the loop has no other exit than an enabled play
        // button.
        while (!a.findViewById(R.id.playbutton).isEnabled()) {
            Thread.sleep(20);
            uhr(1);
        }
    }

    private ActivityController<MainActivity> starten() throws Exception {
        ActivityController<MainActivity> c = bauen().start().resume().visible();
        scanEnde();
        return c;
    }

    private void uhr(int sekunden) {
        // idleFor moves the paused main looper clock forward and runs every task due within that
        // span; with 0 it runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(sekunden));
    }

    private void klick(int id) {
        a.findViewById(id).performClick();
        uhr(0);
    }

    private void menue(int id) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        uhr(0);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void eingeben(String text, int button) {
        ((EditText) shadowOf(dialog()).getView()).setText(text);
        dialog().getButton(button).performClick();
        uhr(0);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private List<String> liste(int id) {
        ListView lv = a.findViewById(id);
        List<String> l = new ArrayList<>();
        // Rows are Strings; as the tests expect, each name carries a leading space, for example "
        // Eins".
        for (int i = 0; i < lv.getCount(); i++) l.add((String) lv.getItemAtPosition(i));
        return l;
    }

    private void tippen(int id, int zeile) {
        shadowOf((ListView) a.findViewById(id)).performItemClick(zeile);
        uhr(0);
    }

    private void zurueckTaste() {
        // A full press, down then up, as the framework delivers it to the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private boolean spielt(String name) throws Exception {
        // Reads a private field by its name (mPlayer1, mPlayer2, mPlayersonic, mPlayersirene in
        // these tests); renaming a field makes getDeclaredField throw NoSuchFieldException.
        Field f = MainActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return ((MediaPlayer) f.get(a)).isPlaying();
    }

    private int farbe(int id) {
        // Throws ClassCastException if the background is not a plain ColorDrawable.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void startUndScan() throws Exception {
        // The expected lists show the naming rules: notiz.txt and the .thumbnails folder are left
        // out, alt/Zebra_Walk.MP3 counts under Jazz_Club despite the upper-case extension, and Log
        // does not appear as a genre; "01_The_Song" becomes " Song", "Die_Blue" becomes " Blue",
        // and underscores turn into spaces.
        dateien("Music/Rock/01_The_Song.mp3", "Music/Rock/Anthem.mp3", "Music/Rock/notiz.txt",
                "Music/Jazz_Club/07_The_Song.mp3", "Music/Jazz_Club/Die_Blue.mp3",
                "Music/Jazz_Club/02 Cool.mp3", "Music/Jazz_Club/alt/Zebra_Walk.MP3",
                "Music/Log/Logbuch.mp3", "Music/.thumbnails/bild.mp3");
        ActivityController<MainActivity> c = bauen();
        // Right after create the scan message shows, play is disabled and mPlayer1 is already
        // playing.
        assertEquals("Scan Musik...Bitte warten.", text(R.id.titeltextView));
        assertFalse(a.findViewById(R.id.playbutton).isEnabled());
        assertTrue(spielt("mPlayer1"));

        c.start().resume().visible();
        scanEnde();
        assertEquals("OK", text(R.id.titeltextView));
        assertTrue(a.findViewById(R.id.suchenbutton).isEnabled());
        // Jazz Club sorts before Rock, so it is the first genre shown, and its titles appear
        // sorted by their shortened names.
        assertEquals(" Jazz Club", text(R.id.genretextView));
        assertEquals(Arrays.asList(" Blue", " Cool", " Song", " Zebra Walk"), liste(R.id.titelliste));
        klick(R.id.genrebutton);
        assertEquals(Arrays.asList(" Jazz Club", " Rock"), liste(R.id.titelliste));
    }

    @Test
    public void startOhneMusik() throws Exception {
        new File(speicher.getRoot(), "Music").mkdir();
        starten();
        assertEquals("Keine Musik gefunden-bitte setze die Berechtigung 'Speicher'", text(R.id.titeltextView));
        assertTrue(liste(R.id.titelliste).isEmpty());
    }

    @Test
    public void genresBlaettern() throws Exception {
        // Thirty titles, "Titel 10" to "Titel 39", make genre A long enough to scroll to row 20
        // and later row 25.
        for (int i = 10; i < 40; i++) dateien("Music/A/Titel " + i + ".mp3");
        dateien("Music/B_Seite/Eins.mp3", "Music/C/Zwei.mp3");
        starten();
        ListView lv = a.findViewById(R.id.titelliste);
        lv.setSelection(20);
        uhr(1);

        // At the first genre zurueck stays on A; weiter goes to B Seite, and a second weiter at C
        // stays on C instead of wrapping. Two zurueck steps then lead C to B Seite to A, and A's
        // scroll position of 20 comes back.
        klick(R.id.zurueckbutton);
        assertEquals(" A", text(R.id.genretextView));
        klick(R.id.weiterbutton);
        assertEquals(Arrays.asList(" Eins"), liste(R.id.titelliste));
        klick(R.id.weiterbutton);
        klick(R.id.weiterbutton);
        assertEquals(" C", text(R.id.genretextView));
        klick(R.id.zurueckbutton);
        klick(R.id.zurueckbutton);
        uhr(1);
        assertEquals(20, lv.getFirstVisiblePosition());

        lv.setSelection(25);
        uhr(1);
        // The genre button switches the list to genre names with the label "Genre"; tapping a row
        // opens that genre, and returning to A restores its scroll position of 25.
        klick(R.id.genrebutton);
        assertEquals("Genre", text(R.id.genretextView));
        assertEquals(Arrays.asList(" A", " B Seite", " C"), liste(R.id.titelliste));
        tippen(R.id.titelliste, 1);
        assertEquals(" B Seite", text(R.id.genretextView));
        klick(R.id.genrebutton);
        tippen(R.id.titelliste, 0);
        uhr(1);
        assertEquals(25, lv.getFirstVisiblePosition());
    }

    @Test
    public void playliste() throws Exception {
        dateien("Music/A/Eins.mp3", "Music/A/Zwei.mp3", "Music/A/Drei.mp3");
        starten();
        // Playlist background by entry count: 0 red, 1 yellow, 2 green, 3 white; cLayout is orange
        // while the playlist is empty and white once it holds an entry.
        int[] liste = {Color.rgb(255, 0, 0), Color.rgb(255, 255, 0), Color.rgb(64, 255, 64), Color.WHITE};
        assertEquals(Color.rgb(255, 128, 0), farbe(R.id.cLayout));
        assertEquals(liste[0], farbe(R.id.playliste));
        for (int i = 0; i < 3; i++) {
            tippen(R.id.titelliste, i);
            assertEquals(liste[i + 1], farbe(R.id.playliste));
            assertEquals(Color.WHITE, farbe(R.id.cLayout));
        }
        // The title list is sorted Drei, Eins, Zwei, so tapping rows 0, 1 and 2 appends them in
        // that order.
        assertEquals(Arrays.asList(" Drei", " Eins", " Zwei"), liste(R.id.playliste));

        // Tapping Zwei at row 2 moves it to the front and keeps the others in order.
        tippen(R.id.playliste, 2);
        assertEquals(Arrays.asList(" Zwei", " Drei", " Eins"), liste(R.id.playliste));
        ListView pl = a.findViewById(R.id.playliste);
        // A long click removes Drei at position 1 and returns true; with two entries left the
        // colour goes back to green.
        assertTrue(pl.getOnItemLongClickListener().onItemLongClick(pl, null, 1, 1));
        assertEquals(Arrays.asList(" Zwei", " Eins"), liste(R.id.playliste));
        assertEquals(liste[2], farbe(R.id.playliste));
    }

    @Test
    public void spielenUndStop() throws Exception {
        dateien("Music/A/Eins.mp3", "Music/A/Zwei.mp3");
        starten();
        // Rows 1 then 0 queue Zwei before Eins; play takes Zwei off the front of the playlist and
        // prefixes its title row with an mm:ss stamp.
        tippen(R.id.titelliste, 1);
        tippen(R.id.titelliste, 0);

        klick(R.id.playbutton);
        assertEquals(" Zwei", text(R.id.titeltextView));
        assertEquals(Arrays.asList(" Eins"), liste(R.id.playliste));
        assertTrue(liste(R.id.titelliste).get(1).matches("\\d\\d:\\d\\d Zwei"));
        assertTrue(spielt("mPlayer1"));
        uhr(3);
        // Duration 01:00 followed by the time left, 60 − 3 = 57 seconds.
        assertEquals("01:00  00:57", text(R.id.zeittextView));
        // Back does not finish the activity while a title plays, but does once Stop has been
        // pressed.
        zurueckTaste();
        assertFalse(a.isFinishing());

        klick(R.id.stopbutton);
        assertEquals("Stop", text(R.id.titeltextView));
        assertFalse(spielt("mPlayer1") || spielt("mPlayer2"));
        zurueckTaste();
        assertTrue(a.isFinishing());
    }

    @Test
    public void zufallstitelUndZeitmarke() throws Exception {
        dateien("Music/A/Eins.mp3", "Music/B/Zwei.mp3");
        starten();
        // With an empty playlist play takes a title from the shown genre, and genre B holds only
        // Zwei.
        klick(R.id.weiterbutton);
        klick(R.id.playbutton);
        assertEquals(" Zwei", text(R.id.titeltextView));
        klick(R.id.playbutton);
        assertTrue(liste(R.id.titelliste).get(0).matches("\\d\\d:\\d\\d Zwei"));

        // In the genre view there are no titles, so play ends with "Stop" and mPlayer1 idle.
        klick(R.id.genrebutton);
        klick(R.id.playbutton);
        assertEquals("Stop", text(R.id.titeltextView));
        assertFalse(spielt("mPlayer1"));
    }

    @Test
    public void ueberblenden() throws Exception {
        dateien("Music/A/Eins.mp3", "Music/A/Zwei.mp3");
        ActivityController<MainActivity> c = starten();
        // Item 4 sets the fade time shown as "Zeit: 9 s"; the assertions expect item 5 to show the
        // same.
        menue(R.id.blendzeit);
        shadowOf(dialog()).clickOnItem(4);
        uhr(0);
        assertEquals("Zeit: 9 s", text(R.id.titeltextView));
        menue(R.id.blendzeit);
        shadowOf(dialog()).clickOnItem(5);
        uhr(0);
        assertEquals("Zeit: 9 s", text(R.id.titeltextView));

        tippen(R.id.titelliste, 0);
        tippen(R.id.titelliste, 1);
        klick(R.id.playbutton);
        // With one-minute titles, Eins still shows at 50 s and Zwei at 52 s, both players then
        // running together; 60 − 9 = 51 s lies between these checks.
        uhr(50);
        assertEquals(" Eins", text(R.id.titeltextView));
        uhr(2);
        assertEquals(" Zwei", text(R.id.titeltextView));
        assertTrue(spielt("mPlayer1") && spielt("mPlayer2"));

        // After destroy, another minute of clock time leaves the title text unchanged.
        c.pause().stop().destroy();
        uhr(60);
        assertEquals(" Zwei", text(R.id.titeltextView));
    }

    @Test
    public void suchen() throws Exception {
        dateien("Music/Jazz_Club/Die_Blue.mp3", "Music/Jazz_Club/02 Cool.mp3",
                "Music/Rock/Anthem.mp3", "Music/Rock/Blue_Moon.mp3", "Music/Rock/01_The_Song.mp3");
        starten();
        klick(R.id.suchenbutton);
        // The match ignores case and finds " Blue" in Jazz Club first; the genre text shows the
        // found title, and the list shows that title's genre.
        eingeben("BLUE", DialogInterface.BUTTON_POSITIVE);
        assertEquals(" Blue", text(R.id.genretextView));
        assertEquals(Arrays.asList(" Blue", " Cool"), liste(R.id.titelliste));

        // The menu entry continues the same search as the button: the same term goes to the next
        // match in Rock, then "Nichts gefunden", then back to the first match.
        menue(R.id.suchen);
        eingeben("blue", DialogInterface.BUTTON_POSITIVE);
        assertEquals(" Blue Moon", text(R.id.genretextView));
        assertEquals(Arrays.asList(" Anthem", " Blue Moon", " Song"), liste(R.id.titelliste));
        klick(R.id.suchenbutton);
        eingeben("blue", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Nichts gefunden", text(R.id.genretextView));
        klick(R.id.suchenbutton);
        eingeben("blue", DialogInterface.BUTTON_POSITIVE);
        assertEquals(" Blue", text(R.id.genretextView));

        klick(R.id.suchenbutton);
        eingeben("blue", DialogInterface.BUTTON_NEGATIVE);
        klick(R.id.suchenbutton);
        // After a cancel, a new term finds Blue again; reusing that same dialog with "blue" lands
        // on Blue as well.
        eingeben("bl", DialogInterface.BUTTON_POSITIVE);
        assertEquals(" Blue", text(R.id.genretextView));
        eingeben("blue", DialogInterface.BUTTON_POSITIVE);
        assertEquals(" Blue", text(R.id.genretextView));
    }

    @Test
    public void neuScannen() throws Exception {
        dateien("Music/A/Eins.mp3", "Music/A/Zwei.mp3");
        starten();
        tippen(R.id.titelliste, 0);
        tippen(R.id.titelliste, 1);
        klick(R.id.playbutton);
        // The files change while playing, so the rescan has something to pick up.
        new File(speicher.getRoot(), "Music/A/Eins.mp3").delete();
        dateien("Music/A/Drei.mp3", "Music/B/Vier.mp3");

        menue(R.id.scan);
        AlertDialog scan = dialog();
        scan.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // runOneTask runs only the next main looper task, which leaves the scan unfinished: play
        // is disabled, mPlayer1 stopped and the playlist emptied.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(a.findViewById(R.id.playbutton).isEnabled());
        assertFalse(spielt("mPlayer1"));
        assertTrue(liste(R.id.playliste).isEmpty());
        List<String> alt = liste(R.id.titelliste);
        // While scanning, a list tap and the scan menu change nothing: the rows stay the same and
        // no new dialog appears.
        shadowOf((ListView) a.findViewById(R.id.titelliste)).performItemClick(0);
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.scan, 0);
        assertEquals(alt, liste(R.id.titelliste));
        assertEquals(scan, dialog());

        scanEnde();
        assertEquals("OK", text(R.id.titeltextView));
        // Eins was deleted and Drei added, and the new folder B shows up as a genre.
        assertEquals(Arrays.asList(" Drei", " Zwei"), liste(R.id.titelliste));
        klick(R.id.genrebutton);
        assertEquals(Arrays.asList(" A", " B"), liste(R.id.titelliste));
    }

    @Test
    public void sdKarte() throws Exception {
        dateien("Music/A/Eins.mp3", "karte/Musik/Klassik/Bolero.mp3");
        starten();
        menue(R.id.sdkarte);
        // The entered folder is kept for the next activity instance, whose scan adds its genre
        // Klassik to A.
        eingeben(speicher.getRoot() + "/karte/Musik", DialogInterface.BUTTON_POSITIVE);

        starten();
        klick(R.id.genrebutton);
        assertEquals(Arrays.asList(" A", " Klassik"), liste(R.id.titelliste));
    }

    @Test
    public void sdKarteVerworfen() throws Exception {
        dateien("Music/A/Eins.mp3");
        // Neither a missing folder nor "/usr" adds any genre; only A remains.
        for (String pfad : new String[] {speicher.getRoot() + "/fehlt", "/usr"}) {
            starten();
            menue(R.id.sdkarte);
            eingeben(pfad, DialogInterface.BUTTON_POSITIVE);
            starten();
            klick(R.id.genrebutton);
            assertEquals(Arrays.asList(" A"), liste(R.id.titelliste));
        }
    }

    @Test
    public void infoUndHilfe() throws Exception {
        starten();
        menue(R.id.info);
        assertEquals(a.getString(R.string.info), shadowOf(dialog()).getMessage().toString());
        menue(R.id.hilfe);
        // The help dialog shows its text inside an EditText view rather than as a message.
        assertEquals(a.getString(R.string.Hilfe), ((EditText) shadowOf(dialog()).getView()).getText().toString());
    }

    @Test
    public void soundButtons() throws Exception {
        starten();
        // Each sound button starts its own player.
        klick(R.id.sonicbutton);
        assertTrue(spielt("mPlayersonic"));
        klick(R.id.sirenebutton);
        assertTrue(spielt("mPlayersirene"));
    }
}
