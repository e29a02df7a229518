/*
 * A music player that scans device storage for MP3 files and plays them on two MediaPlayer
 * instances that take turns. A background thread collects the subfolders of a Music folder, plus
 * an optional user-set path, and fills one sorted title list per folder, for up to 50 folders. A
 * CountDownTimer on the UI thread first polls the scan status and later tracks playback time. When
 * the remaining time drops below the overlap time, it starts the next track on the other player.
 * Tracks come from the user-built playlist first, otherwise at random from the list on screen. The
 * static editein flag keeps the click handlers from changing the lists or players while a scan is
 * running.
 */
package de.dalnonor.musikplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * The root layout. setfarbe recolors it so the background shows whether the playlist is empty.
     */
    private ConstraintLayout clayout;    // fuer Farbe
    /**
     * tiListView shows titelListe, the working copy of whichever list is selected; plListView
     * shows playListe. After each change the adapter is set again so the view redraws.
     */
    private ListView tiListView, plListView;
    private ListAdapter tiListAdapter, plListAdapter;
    /**
     * setaktiv switches only the first six of these buttons; the two jingle buttons stay enabled
     * during a scan.
     */
    private Button playbt, stopbt, zurbt, genrebt, suchbt, weiterbt, sonicbt, sirenebt;
    /**
     * titv shows the current title or a status message, zetv the duration and remaining time, and
     * genretv the name of the shown list or the last search hit.
     */
    private TextView titv, zetv, genretv;

    /**
     * One saved scroll position per list number: 0 for the folder overview, 1 to 50 for title
     * lists. setliste stores the first visible row here before leaving a list and scrolls back to
     * it on return.
     */
    private int[]  toppos; // fuer Listview Position

    /**
     * pnint ends with a file separator, which findgenre relies on when it appends folder names.
     * pnext is stored without one; findalle adds a separator before scanning it.
     */
    private String pnint = "";   // Speicherpfad
    private String pnext = "";   // Speicherpfad extern
    /**
     * The last text confirmed in the search dialog, filled in again the next time the dialog
     * opens. The cancel button leaves it unchanged.
     */
    private String suchze = "";

    /**
     * df2 pads numbers to two digits for zeitms. sdfhhmm produces the HH:mm stamp that setgespielt
     * puts in front of played titles.
     */
    private DecimalFormat df2;
    private SimpleDateFormat sdfhhmm;

    /**
     * mPlayer1 and mPlayer2 take turns playing tracks, so the end of one overlaps the start of the
     * next. The other two only ever play the fixed sound resources loaded in onCreate.
     */
    private MediaPlayer mPlayer1, mPlayer2, mPlayersirene, mPlayersonic;

    /**
     * Set by the play button and cleared by the stop button; onKeyDown swallows the back key while
     * it is true.
     */
    private boolean playein = false;             // wenn true, dann kein onBackKeyDown gedrueckter Button
    /**
     * Names the player that holds the current track: 1 or 2, or 0 when stopped or after a failed
     * start. playmp3 loads the next track on the other player.
     */
    private int mpla; // | 1 = mPlayer1| + | 2 = mPlayer2 |
    /**
     * Remaining milliseconds of the current track. Each timer tick recomputes it from dauer and
     * the time elapsed since the timer was last started.
     */
    private long restzeit = 2000000000;
    /**
     * Duration of the current track in milliseconds, read from the player after a successful
     * start. playmp3 presets it to 600000 so a failed start still gives a finite countdown.
     */
    private long dauer;
    /**
     * When restzeit falls below this many milliseconds, onTick starts the next track, so this much
     * of the old track plays under the new one. blendzeitdialog sets it to 1000, 3000, 5000, 7000
     * or 9000.
     */
    private long ubzeit = 5000;                  // normale Ueberblendzeit
    /**
     * This is set while a click handler changes the lists or players, or while a scan rebuilds the
     * lists; the handlers skip their work while it is set.
     */
    private static boolean editein;

	  
	/**
	 * Each titelListeNN/dateiListeNN pair is filled by findmp3 from folder NN-1 of ordnerListe and
	 * kept in step: entry i of both is the same track, as display title and full path.
	 * titelListe/dateiListe hold the copy setliste makes of the shown list. genreListe/ordnerListe
	 * hold folder display names and paths. playListe, playdateiListe and playindexListe hold the
	 * playlist's titles, paths and packed origin indexes from idxze; addtitel, deltitel and
	 * settitel keep the three index-aligned.
	 */
	private ArrayList<String> dateiListe, dateiListe01,
                              titelListe, titelListe01,
																dateiListe02, titelListe02,
																dateiListe03, titelListe03,
																dateiListe04, titelListe04,
																dateiListe05, titelListe05,
																dateiListe06, titelListe06,
																dateiListe07, titelListe07,
																dateiListe08, titelListe08,
																dateiListe09, titelListe09,
																dateiListe10, titelListe10,
																dateiListe11, titelListe11,
																dateiListe12, titelListe12,
																dateiListe13, titelListe13,
																dateiListe14, titelListe14,
																dateiListe15, titelListe15,
																dateiListe16, titelListe16,
																dateiListe17, titelListe17,
																dateiListe18, titelListe18,
																dateiListe19, titelListe19,
																dateiListe20, titelListe20,
																dateiListe21, titelListe21,
																dateiListe22, titelListe22,
																dateiListe23, titelListe23,
																dateiListe24, titelListe24,
																dateiListe25, titelListe25,
																dateiListe26, titelListe26,
																dateiListe27, titelListe27,
																dateiListe28, titelListe28,
																dateiListe29, titelListe29,
																dateiListe30, titelListe30,
																dateiListe31, titelListe31,
																dateiListe32, titelListe32,
																dateiListe33, titelListe33,
																dateiListe34, titelListe34,
																dateiListe35, titelListe35,
																dateiListe36, titelListe36,
																dateiListe37, titelListe37,
																dateiListe38, titelListe38,
																dateiListe39, titelListe39,
																dateiListe40, titelListe40,
																dateiListe41, titelListe41,
                                dateiListe42, titelListe42,
                                dateiListe43, titelListe43,
                                dateiListe44, titelListe44,
                                dateiListe45, titelListe45,
                                dateiListe46, titelListe46,
                                dateiListe47, titelListe47,
                                dateiListe48, titelListe48,
                                dateiListe49, titelListe49,
                                dateiListe50, titelListe50,
				genreListe, ordnerListe, playListe, playdateiListe, playindexListe;

    /**
     * One timer does two jobs. During a scan its ticks poll scanstatus; otherwise they update the
     * time display and trigger the next track. Its span of 2000000000 ms, about 23 days, lets
     * onTick work out elapsed time from the time left.
     */
    private CountDownTimer cdt;
	/**
	 * 0 idle, 1 scanning, 2 finished, 3 failed. The scan thread writes it and the timer's ticks
	 * read it on the UI thread.
	 */
	private static int scanstatus;
    /**
     * 0 means the folder overview is shown; 1 to genremax name a title list.
     */
    private int genreidx = 1;   // aktuelle Liste  Genre 1...
    /**
     * Number of title lists filled by the last scan, at most 50; 0 when no folder was found.
     */
    private int genremax = 1;   // groesste Liste
    /**
     * The search resumes at title suchidxt of list suchidxg. Both are reset to 1 and 0 whenever
     * the user changes the shown list.
     */
    private int suchidxg = 1, suchidxt = 0;  // Such index
    /************* erzeugen String Zeit mmss *********************/
    private String zeitms(long ms) {

        // Formats a millisecond count as mm:ss and drops whole hours through the final modulo.
        // Example: 3725000 ms is 3725 s, seconds 3725 % 60 = 5, minutes 3725 / 60 = 62 and 62 % 60
        // = 2, giving "02:05". The cast binds before the division, so ms is narrowed to int first.
        int s, m;
        String vz;

        s = (int) ms / 1000;
        s %= 60;
        m = (int) ms / 1000;
        m /= 60;
        m %= 60;
           vz = df2.format(m);
           vz += ":";
           vz += df2.format(s);
           return vz;
    }
/************* erzeugen String Zeit HHmm *********************/
    private String zeithhmm() {
        // Current local time as HH:mm. setgespielt relies on this stamp being exactly five
        // characters long when it adds it to a title and later strips it.
        Date d = new Date();

        return sdfhhmm.format(d);
    }

/************* erzeugen String fuer Index *********************/
    private String idxze(int id, int idx) {
        // Packs a list number and a row into one string as row * 100 + list, which keeps list
        // numbers 0 to 99 apart; setgespielt reverses it with % 100 and / 100. Example: list 7,
        // row 23 gives "2307".
        idx *= 100;
        idx += id;
        return String.valueOf(idx);
    }

/************* setzen alle Button aktiv / deaktiv *************/
    private void setaktiv(boolean ein) {
        // false disables the playback, navigation and search buttons and sets editein, which makes
        // the item handlers and the Scan and Search menu entries do nothing. true reverses both.
        // The scan paths call it with false before the thread starts and with true from the timer
        // once it ends.
        editein = !ein;
        playbt.setEnabled(ein);
        stopbt.setEnabled(ein);
        zurbt.setEnabled(ein);
        weiterbt.setEnabled(ein);
        suchbt.setEnabled(ein);
        genrebt.setEnabled(ein);
    }

/********** setzen Hintergrundfarbe Layout und Playliste  *********/
/*************** abhaengig von Anzahl Titel in Playliste **********/
    private void setfarbe() {
        int anz;

        // With an empty playlist the layout turns orange and the playlist red. One queued track
        // makes the playlist yellow, two green, three or more white, and the layout white. Called
        // after every playlist addition or removal.
        anz = playListe.size();
        if (anz == 0)   clayout.setBackgroundColor(Color.rgb(255,128,0));
        else clayout.setBackgroundColor(Color.rgb(255,255,255));

        if (anz == 0)       plListView.setBackgroundColor(Color.rgb(255,0,0));
        else if (anz == 1)  plListView.setBackgroundColor(Color.rgb(255,255,0));
        else if (anz == 2)  plListView.setBackgroundColor(Color.rgb(64,255,64));
        else                plListView.setBackgroundColor(Color.rgb(255,255,255));
    }

/****************  markieren gespielte Stuecke  ****************/
    private int setgespielt(String idx) {

        // Stamps a track as played in its source list and returns the list number, so playmp3 can
        // tell whether the shown copy needs reloading. Unplayed titles start with the space that
        // findmp3 adds, and the time goes in front of it. A title that was already stamped loses
        // its old five-character time through substring(5) before the new one is added. Example: "
        // Song" becomes "14:05 Song", later "16:40 Song".
        int gen = 0, ti = 0;
        String ze, vz;

        ze = zeithhmm();

        // Decodes the packed index from idxze: "2307" gives list 2307 % 100 = 7 and row 2307 / 100
        // = 23. A list number outside 1 to 50, such as 0 for the overview, matches no case and
        // nothing changes.
        ti = Integer.parseInt(idx);

        gen = ti % 100;    // Genre
                ti /= 100;
        switch (gen) {
            case 1: vz = titelListe01.get(ti);
                    if (vz.charAt(0) == ' ') titelListe01.set(ti, ze + vz);
                    else   titelListe01.set(ti, ze + vz.substring(5));
                break;
            case 2: vz = titelListe02.get(ti);
                    if (vz.charAt(0) == ' ') titelListe02.set(ti, ze + vz);
                    else   titelListe02.set(ti, ze + vz.substring(5));
                break;
            case 3: vz = titelListe03.get(ti);
                    if (vz.charAt(0) == ' ') titelListe03.set(ti, ze + vz);
                    else   titelListe03.set(ti, ze + vz.substring(5));
                break;
            case 4: vz = titelListe04.get(ti);
                    if (vz.charAt(0) == ' ') titelListe04.set(ti, ze + vz);
                    else   titelListe04.set(ti, ze + vz.substring(5));
                break;
            case 5: vz = titelListe05.get(ti);
                    if (vz.charAt(0) == ' ') titelListe05.set(ti, ze + vz);
                    else   titelListe05.set(ti, ze + vz.substring(5));
                break;
            case 6: vz = titelListe06.get(ti);
                    if (vz.charAt(0) == ' ') titelListe06.set(ti, ze + vz);
                    else   titelListe06.set(ti, ze + vz.substring(5));
                break;
            case 7: vz = titelListe07.get(ti);
                if (vz.charAt(0) == ' ') titelListe07.set(ti, ze + vz);
                else   titelListe07.set(ti, ze + vz.substring(5));
                break;
            case 8: vz = titelListe08.get(ti);
                if (vz.charAt(0) == ' ') titelListe08.set(ti, ze + vz);
                else   titelListe08.set(ti, ze + vz.substring(5));
                break;
            case 9: vz = titelListe09.get(ti);
                if (vz.charAt(0) == ' ') titelListe09.set(ti, ze + vz);
                else   titelListe09.set(ti, ze + vz.substring(5));
                break;
            case 10: vz = titelListe10.get(ti);
                if (vz.charAt(0) == ' ') titelListe10.set(ti, ze + vz);
                else   titelListe10.set(ti, ze + vz.substring(5));
                break;
            case 11: vz = titelListe11.get(ti);
                if (vz.charAt(0) == ' ') titelListe11.set(ti, ze + vz);
                else   titelListe11.set(ti, ze + vz.substring(5));
                break;
            case 12: vz = titelListe12.get(ti);
                if (vz.charAt(0) == ' ') titelListe12.set(ti, ze + vz);
                else   titelListe12.set(ti, ze + vz.substring(5));
                break;
            case 13: vz = titelListe13.get(ti);
                if (vz.charAt(0) == ' ') titelListe13.set(ti, ze + vz);
                else   titelListe13.set(ti, ze + vz.substring(5));
                break;
            case 14: vz = titelListe14.get(ti);
                if (vz.charAt(0) == ' ') titelListe14.set(ti, ze + vz);
                else   titelListe14.set(ti, ze + vz.substring(5));
                break;
            case 15: vz = titelListe15.get(ti);
                if (vz.charAt(0) == ' ') titelListe15.set(ti, ze + vz);
                else   titelListe15.set(ti, ze + vz.substring(5));
                break;
            case 16: vz = titelListe16.get(ti);
                if (vz.charAt(0) == ' ') titelListe16.set(ti, ze + vz);
                else   titelListe16.set(ti, ze + vz.substring(5));
                break;
            case 17: vz = titelListe17.get(ti);
                if (vz.charAt(0) == ' ') titelListe17.set(ti, ze + vz);
                else   titelListe17.set(ti, ze + vz.substring(5));
                break;
            case 18: vz = titelListe18.get(ti);
                if (vz.charAt(0) == ' ') titelListe18.set(ti, ze + vz);
                else   titelListe18.set(ti, ze + vz.substring(5));
                break;
            case 19: vz = titelListe19.get(ti);
                if (vz.charAt(0) == ' ') titelListe19.set(ti, ze + vz);
                else   titelListe19.set(ti, ze + vz.substring(5));
                break;
            case 20: vz = titelListe20.get(ti);
                if (vz.charAt(0) == ' ') titelListe20.set(ti, ze + vz);
                else   titelListe20.set(ti, ze + vz.substring(5));
                break;
            case 21: vz = titelListe21.get(ti);
                if (vz.charAt(0) == ' ') titelListe21.set(ti, ze + vz);
                else   titelListe21.set(ti, ze + vz.substring(5));
                break;
            case 22: vz = titelListe22.get(ti);
                if (vz.charAt(0) == ' ') titelListe22.set(ti, ze + vz);
                else   titelListe22.set(ti, ze + vz.substring(5));
                break;
            case 23: vz = titelListe23.get(ti);
                if (vz.charAt(0) == ' ') titelListe23.set(ti, ze + vz);
                else   titelListe23.set(ti, ze + vz.substring(5));
                break;
            case 24: vz = titelListe24.get(ti);
                if (vz.charAt(0) == ' ') titelListe24.set(ti, ze + vz);
                else   titelListe24.set(ti, ze + vz.substring(5));
                break;
            case 25: vz = titelListe25.get(ti);
                if (vz.charAt(0) == ' ') titelListe25.set(ti, ze + vz);
                else   titelListe25.set(ti, ze + vz.substring(5));
                break;
            case 26: vz = titelListe26.get(ti);
                if (vz.charAt(0) == ' ') titelListe26.set(ti, ze + vz);
                else   titelListe26.set(ti, ze + vz.substring(5));
                break;
            case 27: vz = titelListe27.get(ti);
                if (vz.charAt(0) == ' ') titelListe27.set(ti, ze + vz);
                else   titelListe27.set(ti, ze + vz.substring(5));
                break;
            case 28: vz = titelListe28.get(ti);
                if (vz.charAt(0) == ' ') titelListe28.set(ti, ze + vz);
                else   titelListe28.set(ti, ze + vz.substring(5));
                break;
            case 29: vz = titelListe29.get(ti);
                if (vz.charAt(0) == ' ') titelListe29.set(ti, ze + vz);
                else   titelListe29.set(ti, ze + vz.substring(5));
                break;
            case 30: vz = titelListe30.get(ti);
                if (vz.charAt(0) == ' ') titelListe30.set(ti, ze + vz);
                else   titelListe30.set(ti, ze + vz.substring(5));
                break;
            case 31: vz = titelListe31.get(ti);
                if (vz.charAt(0) == ' ') titelListe31.set(ti, ze + vz);
                else   titelListe31.set(ti, ze + vz.substring(5));
                break;
            case 32: vz = titelListe32.get(ti);
                if (vz.charAt(0) == ' ') titelListe32.set(ti, ze + vz);
                else   titelListe32.set(ti, ze + vz.substring(5));
                break;
            case 33: vz = titelListe33.get(ti);
                if (vz.charAt(0) == ' ') titelListe33.set(ti, ze + vz);
                else   titelListe33.set(ti, ze + vz.substring(5));
                break;
            case 34: vz = titelListe34.get(ti);
                if (vz.charAt(0) == ' ') titelListe34.set(ti, ze + vz);
                else   titelListe34.set(ti, ze + vz.substring(5));
                break;
            case 35: vz = titelListe35.get(ti);
                if (vz.charAt(0) == ' ') titelListe35.set(ti, ze + vz);
                else   titelListe35.set(ti, ze + vz.substring(5));
                break;
            case 36: vz = titelListe36.get(ti);
                if (vz.charAt(0) == ' ') titelListe36.set(ti, ze + vz);
                else   titelListe36.set(ti, ze + vz.substring(5));
                break;
            case 37: vz = titelListe37.get(ti);
                if (vz.charAt(0) == ' ') titelListe37.set(ti, ze + vz);
                else   titelListe37.set(ti, ze + vz.substring(5));
                break;
            case 38: vz = titelListe38.get(ti);
                if (vz.charAt(0) == ' ') titelListe38.set(ti, ze + vz);
                else   titelListe38.set(ti, ze + vz.substring(5));
                break;
            case 39: vz = titelListe39.get(ti);
                if (vz.charAt(0) == ' ') titelListe39.set(ti, ze + vz);
                else   titelListe39.set(ti, ze + vz.substring(5));
                break;
            case 40: vz = titelListe40.get(ti);
                if (vz.charAt(0) == ' ') titelListe40.set(ti, ze + vz);
                else   titelListe40.set(ti, ze + vz.substring(5));
                break;
            case 41: vz = titelListe41.get(ti);
                if (vz.charAt(0) == ' ') titelListe41.set(ti, ze + vz);
                else   titelListe41.set(ti, ze + vz.substring(5));
                break;
            case 42: vz = titelListe42.get(ti);
                if (vz.charAt(0) == ' ') titelListe42.set(ti, ze + vz);
                else   titelListe42.set(ti, ze + vz.substring(5));
                break;
            case 43: vz = titelListe43.get(ti);
                if (vz.charAt(0) == ' ') titelListe43.set(ti, ze + vz);
                else   titelListe43.set(ti, ze + vz.substring(5));
                break;
            case 44: vz = titelListe44.get(ti);
                if (vz.charAt(0) == ' ') titelListe44.set(ti, ze + vz);
                else   titelListe44.set(ti, ze + vz.substring(5));
                break;
            case 45: vz = titelListe45.get(ti);
                if (vz.charAt(0) == ' ') titelListe45.set(ti, ze + vz);
                else   titelListe45.set(ti, ze + vz.substring(5));
                break;
            case 46: vz = titelListe46.get(ti);
                if (vz.charAt(0) == ' ') titelListe46.set(ti, ze + vz);
                else   titelListe46.set(ti, ze + vz.substring(5));
                break;
            case 47: vz = titelListe47.get(ti);
                if (vz.charAt(0) == ' ') titelListe47.set(ti, ze + vz);
                else   titelListe47.set(ti, ze + vz.substring(5));
                break;
            case 48: vz = titelListe48.get(ti);
                if (vz.charAt(0) == ' ') titelListe48.set(ti, ze + vz);
                else   titelListe48.set(ti, ze + vz.substring(5));
                break;
            case 49: vz = titelListe49.get(ti);
                if (vz.charAt(0) == ' ') titelListe49.set(ti, ze + vz);
                else   titelListe49.set(ti, ze + vz.substring(5));
                break;
            case 50: vz = titelListe50.get(ti);
                if (vz.charAt(0) == ' ') titelListe50.set(ti, ze + vz);
                else   titelListe50.set(ti, ze + vz.substring(5));
                break;
        }
        return gen;    
    }

/******************* einlesen Titelliste fuer Genreliste  **********/
    private void setliste(int idx, boolean flag) {

        // Replaces the contents of titelListe and dateiListe with a copy of list idx, so
        // tiListView shows that list; idx 0 copies the folder names and folder paths. With flag
        // true, the scroll position of the list being left is saved into toppos first. Callers
        // pass false after a scan, and from titelsuchen, which has already written the target's
        // position.
        int cnt = 0;

        if (flag) toppos[genreidx] = tiListView.getFirstVisiblePosition(); // Index speichern erste Position

        // genreidx changes before the copy, so later callers such as addtitel and playmp3 see the
        // new list number.
        genreidx = idx;

        // The stored index is capped at genremax. After a scan that found no folder, genremax is
        // 0, so the timer's setliste(1, false) leaves genreidx at 0 and shows the "Genre" heading
        // over an empty list.
        if (genreidx > genremax) genreidx = genremax;

        titelListe.clear();
        dateiListe.clear();
 
        // List n is headed with the name of folder n-1, because findalle fills list i+1 from
        // ordnerListe.get(i).
        if (genreidx == 0) genretv.setText("Genre");
        else  		
            genretv.setText(genreListe.get(genreidx - 1));

        // tiListAdapter was built on the titelListe object itself, so the chosen list is copied
        // into it rather than assigned to the field. Entries are copied element by element.
        switch (idx) {
            case 0: for (cnt = 0; cnt < genreListe.size(); cnt++) {
                        titelListe.add(genreListe.get(cnt));
                        dateiListe.add(ordnerListe.get(cnt));
                    }
                break;
            case 1: for (cnt = 0; cnt < titelListe01.size(); cnt++) {
                        titelListe.add(titelListe01.get(cnt));
                        dateiListe.add(dateiListe01.get(cnt));
                    }
                break;
            case 2: for (cnt = 0; cnt < titelListe02.size(); cnt++) {
                        titelListe.add(titelListe02.get(cnt));
                        dateiListe.add(dateiListe02.get(cnt));
                    }
                break;
            case 3: for (cnt = 0; cnt < titelListe03.size(); cnt++) {
                        titelListe.add(titelListe03.get(cnt));
                        dateiListe.add(dateiListe03.get(cnt));
                    }
                break;
            case 4: for (cnt = 0; cnt < titelListe04.size(); cnt++) {
                        titelListe.add(titelListe04.get(cnt));
                        dateiListe.add(dateiListe04.get(cnt));
                    }
                break;
            case 5: for (cnt = 0; cnt < titelListe05.size(); cnt++) {
                        titelListe.add(titelListe05.get(cnt));
                        dateiListe.add(dateiListe05.get(cnt));
                    }
                break;
            case 6: for (cnt = 0; cnt < titelListe06.size(); cnt++) {
                        titelListe.add(titelListe06.get(cnt));
                        dateiListe.add(dateiListe06.get(cnt));
                    }
                break;
            case 7: for (cnt = 0; cnt < titelListe07.size(); cnt++) {
                        titelListe.add(titelListe07.get(cnt));
                        dateiListe.add(dateiListe07.get(cnt));
                    }
                break;
            case 8: for (cnt = 0; cnt < titelListe08.size(); cnt++) {
                        titelListe.add(titelListe08.get(cnt));
                        dateiListe.add(dateiListe08.get(cnt));
                    }
                break;
            case 9: for (cnt = 0; cnt < titelListe09.size(); cnt++) {
                        titelListe.add(titelListe09.get(cnt));
                        dateiListe.add(dateiListe09.get(cnt));
                    }
                break;
            case 10: for (cnt = 0; cnt < titelListe10.size(); cnt++) {
                        titelListe.add(titelListe10.get(cnt));
                        dateiListe.add(dateiListe10.get(cnt));
                    }
                break;
            case 11: for (cnt = 0; cnt < titelListe11.size(); cnt++) {
                        titelListe.add(titelListe11.get(cnt));
                        dateiListe.add(dateiListe11.get(cnt));
                    }
                break;
            case 12: for (cnt = 0; cnt < titelListe12.size(); cnt++) {
                        titelListe.add(titelListe12.get(cnt));
                        dateiListe.add(dateiListe12.get(cnt));
                    }
                break;
            case 13: for (cnt = 0; cnt < titelListe13.size(); cnt++) {
                        titelListe.add(titelListe13.get(cnt));
                        dateiListe.add(dateiListe13.get(cnt));
                    }
                break;
            case 14: for (cnt = 0; cnt < titelListe14.size(); cnt++) {
                titelListe.add(titelListe14.get(cnt));
                dateiListe.add(dateiListe14.get(cnt));
                }
                break;
            case 15: for (cnt = 0; cnt < titelListe15.size(); cnt++) {
                titelListe.add(titelListe15.get(cnt));
                dateiListe.add(dateiListe15.get(cnt));
                }
                break;
            case 16: for (cnt = 0; cnt < titelListe16.size(); cnt++) {
                titelListe.add(titelListe16.get(cnt));
                dateiListe.add(dateiListe16.get(cnt));
                }
                break;
            case 17: for (cnt = 0; cnt < titelListe17.size(); cnt++) {
                titelListe.add(titelListe17.get(cnt));
                dateiListe.add(dateiListe17.get(cnt));
                }
                break;
            case 18: for (cnt = 0; cnt < titelListe18.size(); cnt++) {
                titelListe.add(titelListe18.get(cnt));
                dateiListe.add(dateiListe18.get(cnt));
                }
                break;
            case 19: for (cnt = 0; cnt < titelListe19.size(); cnt++) {
                titelListe.add(titelListe19.get(cnt));
                dateiListe.add(dateiListe19.get(cnt));
                }
                break;
            case 20: for (cnt = 0; cnt < titelListe20.size(); cnt++) {
                titelListe.add(titelListe20.get(cnt));
                dateiListe.add(dateiListe20.get(cnt));
                }
                break;
            case 21: for (cnt = 0; cnt < titelListe21.size(); cnt++) {
                titelListe.add(titelListe21.get(cnt));
                dateiListe.add(dateiListe21.get(cnt));
                }
                break;
            case 22: for (cnt = 0; cnt < titelListe22.size(); cnt++) {
                titelListe.add(titelListe22.get(cnt));
                dateiListe.add(dateiListe22.get(cnt));
                }
                break;
            case 23: for (cnt = 0; cnt < titelListe23.size(); cnt++) {
                titelListe.add(titelListe23.get(cnt));
                dateiListe.add(dateiListe23.get(cnt));
                }
                break;
            case 24: for (cnt = 0; cnt < titelListe24.size(); cnt++) {
                titelListe.add(titelListe24.get(cnt));
                dateiListe.add(dateiListe24.get(cnt));
                }
                break;
            case 25: for (cnt = 0; cnt < titelListe25.size(); cnt++) {
                titelListe.add(titelListe25.get(cnt));
                dateiListe.add(dateiListe25.get(cnt));
                }
                break;
            case 26: for (cnt = 0; cnt < titelListe26.size(); cnt++) {
                titelListe.add(titelListe26.get(cnt));
                dateiListe.add(dateiListe26.get(cnt));
                }
                break;
            case 27: for (cnt = 0; cnt < titelListe27.size(); cnt++) {
                titelListe.add(titelListe27.get(cnt));
                dateiListe.add(dateiListe27.get(cnt));
                }
                break;
            case 28: for (cnt = 0; cnt < titelListe28.size(); cnt++) {
                titelListe.add(titelListe28.get(cnt));
                dateiListe.add(dateiListe28.get(cnt));
                }
                break;
            case 29: for (cnt = 0; cnt < titelListe29.size(); cnt++) {
                titelListe.add(titelListe29.get(cnt));
                dateiListe.add(dateiListe29.get(cnt));
                }
                break;
            case 30: for (cnt = 0; cnt < titelListe30.size(); cnt++) {
                titelListe.add(titelListe30.get(cnt));
                dateiListe.add(dateiListe30.get(cnt));
                }
                break;
            case 31: for (cnt = 0; cnt < titelListe31.size(); cnt++) {
                titelListe.add(titelListe31.get(cnt));
                dateiListe.add(dateiListe31.get(cnt));
                }
                break;
            case 32: for (cnt = 0; cnt < titelListe32.size(); cnt++) {
                titelListe.add(titelListe32.get(cnt));
                dateiListe.add(dateiListe32.get(cnt));
                }
                break;
            case 33: for (cnt = 0; cnt < titelListe33.size(); cnt++) {
                titelListe.add(titelListe33.get(cnt));
                dateiListe.add(dateiListe33.get(cnt));
                }
                break;
            case 34: for (cnt = 0; cnt < titelListe34.size(); cnt++) {
                titelListe.add(titelListe34.get(cnt));
                dateiListe.add(dateiListe34.get(cnt));
                }
                break;
            case 35: for (cnt = 0; cnt < titelListe35.size(); cnt++) {
                titelListe.add(titelListe35.get(cnt));
                dateiListe.add(dateiListe35.get(cnt));
                }
                break;
            case 36: for (cnt = 0; cnt < titelListe36.size(); cnt++) {
                titelListe.add(titelListe36.get(cnt));
                dateiListe.add(dateiListe36.get(cnt));
                }
                break;
            case 37: for (cnt = 0; cnt < titelListe37.size(); cnt++) {
                titelListe.add(titelListe37.get(cnt));
                dateiListe.add(dateiListe37.get(cnt));
                }
                break;
            case 38: for (cnt = 0; cnt < titelListe38.size(); cnt++) {
                titelListe.add(titelListe38.get(cnt));
                dateiListe.add(dateiListe38.get(cnt));
                }
                break;
            case 39: for (cnt = 0; cnt < titelListe39.size(); cnt++) {
                titelListe.add(titelListe39.get(cnt));
                dateiListe.add(dateiListe39.get(cnt));
                }
                break;
            case 40: for (cnt = 0; cnt < titelListe40.size(); cnt++) {
                titelListe.add(titelListe40.get(cnt));
                dateiListe.add(dateiListe40.get(cnt));
                }
                break;
            case 41: for (cnt = 0; cnt < titelListe41.size(); cnt++) {
                titelListe.add(titelListe41.get(cnt));
                dateiListe.add(dateiListe41.get(cnt));
                }
                break;
            case 42: for (cnt = 0; cnt < titelListe42.size(); cnt++) {
                titelListe.add(titelListe42.get(cnt));
                dateiListe.add(dateiListe42.get(cnt));
                }
                break;
            case 43: for (cnt = 0; cnt < titelListe43.size(); cnt++) {
                titelListe.add(titelListe43.get(cnt));
                dateiListe.add(dateiListe43.get(cnt));
                }
                break;
            case 44: for (cnt = 0; cnt < titelListe44.size(); cnt++) {
                titelListe.add(titelListe44.get(cnt));
                dateiListe.add(dateiListe44.get(cnt));
                }
                break;
            case 45: for (cnt = 0; cnt < titelListe45.size(); cnt++) {
                titelListe.add(titelListe45.get(cnt));
                dateiListe.add(dateiListe45.get(cnt));
                }
                break;
            case 46: for (cnt = 0; cnt < titelListe46.size(); cnt++) {
                titelListe.add(titelListe46.get(cnt));
                dateiListe.add(dateiListe46.get(cnt));
                }
                break;
            case 47: for (cnt = 0; cnt < titelListe47.size(); cnt++) {
                titelListe.add(titelListe47.get(cnt));
                dateiListe.add(dateiListe47.get(cnt));
                }
                break;
            case 48: for (cnt = 0; cnt < titelListe48.size(); cnt++) {
                titelListe.add(titelListe48.get(cnt));
                dateiListe.add(dateiListe48.get(cnt));
                }
                break;
            case 49: for (cnt = 0; cnt < titelListe49.size(); cnt++) {
                titelListe.add(titelListe49.get(cnt));
                dateiListe.add(dateiListe49.get(cnt));
                }
                break;
            case 50: for (cnt = 0; cnt < titelListe50.size(); cnt++) {
                titelListe.add(titelListe50.get(cnt));
                dateiListe.add(dateiListe50.get(cnt));
                }
                break;
        }
    
        // Setting the adapter again makes the view redraw the changed list. The selection then
        // restores the saved top row of this list.
        tiListView.setAdapter(tiListAdapter);
        tiListView.setSelection(toppos[genreidx]); // positionieren auf gespeichertem Index
    }

/************* hinzufuegen des aktuellen Index in Playliste ************/
    private void addtitel(int pos) {

        // Appends row pos of the shown list to the three playlist lists. The packed index records
        // the shown list and row, so playmp3 can later stamp the source entry; for example, row 4
        // of list 12 is stored as "412". Only called when a title list, not the overview, is
        // shown.
        playListe.add(titelListe.get(pos));

        playdateiListe.add(dateiListe.get(pos));

        playindexListe.add(idxze(genreidx, pos));

        plListView.setAdapter(plListAdapter);

        setfarbe();
    }

/*****************  loeschen Titel in Playliste ********************/
    private void deltitel(int pos) {

        // Removes entry pos from all three playlist lists together so they stay aligned, then
        // refreshes the view and the colors. playmp3 calls it with 0 to take the next track off
        // the queue.
        playListe.remove(pos);

        playdateiListe.remove(pos);

        playindexListe.remove(pos);

        plListView.setAdapter(plListAdapter);

        setfarbe();
    }

/*****************  setzen Titel in Playliste auf Index0 ********************/
    private void settitel(int pos) {

        String vz;

        // Moves playlist entry pos to the front of all three lists, so playmp3 plays it next.
        // Example: A, B, C with pos 2 becomes C, A, B. The count is unchanged, so the colors are
        // not recomputed.
        vz = playListe.get(pos);
        playListe.remove(pos);
        playListe.add(0,vz);

        vz = playdateiListe.get(pos);
        playdateiListe.remove(pos);
        playdateiListe.add(0,vz);

        vz = playindexListe.get(pos);
        playindexListe.remove(pos);
        playindexListe.add(0,vz);

        plListView.setAdapter(plListAdapter);
    }

/*****************  einlesen einstellungen ********************/
    private void laden() {

        BufferedReader br;
        String st;

        try {
            // Reads the settings file line by line and keeps the text after the six-character
            // "Extsd=" key as the external path; a later matching line overrides an earlier one.
            // Any failure, such as a missing file, is ignored and leaves pnext as it was.
            br = new BufferedReader(new FileReader(getFilesDir() + "Musikplayer.ini"));

            // Lines without the Extsd key, including the Intsd line speichern writes, are skipped.
            while ((st = br.readLine()) != null) {
                if (st.startsWith("Extsd=")) pnext = st.substring(6);
            }

            br.close();

        }
        catch (Exception e) { }
    }

/*****************  speichern einstellungen ********************/
    private void speichern() {

        FileWriter fw;

        try {
            // Rewrites the whole settings file with both paths, one per line with CRLF endings.
            // Only the Extsd line is read back by laden; pnint is recomputed in onCreate. Write
            // errors are ignored.
            fw = new FileWriter(getFilesDir() + "Musikplayer.ini");

            fw.write("Intsd=" + pnint + "\r\n");
            fw.write("Extsd=" + pnext + "\r\n");

            fw.flush();
            fw.close();
         }
         catch(Exception e) { }
    }

/***************** Methode Thread scannenmusik  *****************/
    private class scanmusikclass extends Thread {

        @Override
        public void run() {

            try {

                // Runs findalle off the UI thread. The timer started alongside this thread polls
                // scanstatus and updates the screen once it reaches 2 or 3. Any exception ends the
                // scan with status 3.
                scanstatus = 1;

                findalle();

                scanstatus = 2;

            }
            catch (Exception e) {
                e.printStackTrace();
                scanstatus = 3;
            }
        }

    }

/*************** finden Genre und fuellen Arraylist  *******/
    private void findgenre(String vz, ArrayList<String> ga, ArrayList<String> oa) {

        String st;
        int i = 0;

        // Adds each subfolder of vz to ga and oa, except names containing "Log" or ".thumbnails";
        // plain files are ignored. ga gets the display name with a leading space and underscores
        // turned to spaces. oa gets vz plus the raw name, so vz must end with a separator. Both
        // lists are sorted by display name by inserting at the same index, so they stay aligned. A
        // second call merges its folders into the existing order.
        File f = new File(vz);
        File[] dateien = f.listFiles();                   

        // listFiles yields null when vz is not a readable directory; that root is then skipped
        // without error.
        if (dateien != null) {
            for (File datei : dateien) {
                st = datei.getName();
                // The name tests use contains, so any folder with "Log" anywhere in its name, with
                // that capitalization, is left out.
                if (datei.isDirectory() && ! st.contains("Log") && ! st.contains(".thumbnails")) {
                    st = " " + st.replace('_',' ');

                    if (ga.size() == 0) { ga.add(st); oa.add(vz + datei.getName()); }
                    else {
                        // Insertion sort: the new name goes before the first entry it does not
                        // exceed. Example: with " Jazz" and " Rock" present, " Pop" stops the loop
                        // at i = 1 and lands between them. compareTo is case-sensitive, so
                        // uppercase initials sort before lowercase ones.
                        for (i = 0; i < ga.size(); i++)
                            if (st.compareTo(ga.get(i)) <= 0) break;
                        ga.add(i, st);
                        oa.add(i, vz + datei.getName());
                    }
                }
            }
        }
    }

/**************  findmp3  suchen Musik in Ordnern  *********************/
    private void findmp3(String vz, ArrayList<String> ta, ArrayList<String> da) {

		char c0, c1, c2;
        int i = 0;
        String st, sx;

        // Walks vz and all of its subfolders and inserts each MP3 file at the same sorted position
        // in ta (cleaned display title) and da (full path). One folder list therefore holds the
        // tracks of its whole subtree. Here vz carries no trailing separator; one is added before
        // each name.
        File f = new File(vz);
        File[] dateien = f.listFiles();                   
        

        if(dateien != null) {
            for(File datei : dateien) {
                st = datei.getName();
                sx = st.toLowerCase();
                if (datei.isDirectory()) {
                    // Recursion happens before later files of the same folder are handled; the
                    // sorted insert makes the order of visits irrelevant to the result.
                    st = vz + File.separator + st;
                    findmp3(st, ta, da);
                }
                else if(sx.indexOf(".mp3") > 0) {
                    st = st.substring(0, st.length() - 4);
                    st = st.replace('_',' ');
                    // Title cleanup example: "01_The_Song.mp3" becomes "01_The_Song", then "01 The
                    // Song". A leading two-digit number plus space is removed, giving "The Song".
                    // A leading "Die " or "The " is removed, giving "Song". The leading space is
                    // added last, giving " Song". The length checks keep charAt and substring
                    // inside the string.
                    if (st.length() > 3) {
                        c0 = st.charAt(0);
                        c1 = st.charAt(1);
                        c2 = st.charAt(2);
                        if (c0 >= '0' && c0 <= '9' && c1 >= '0' && c1 <= '9' && c2 == ' ') st = st.substring(3);
                    }
                    if (st.length() > 4) {
                        sx = st.substring(0,4);
                        if (sx.equals("Die ") || sx.equals("The ")) st = st.substring(4);
                    }
                    // The leading space marks the track as unplayed; setgespielt and playmp3 test
                    // the first character for it.
                    st = " " + st;

                 // in alphabetischer Reihenfolge
                    if (ta.size() == 0) {
                        ta.add(st);
                        da.add(vz + File.separator + datei.getName());
                    }
                    else {
                        for (i = 0; i < ta.size(); i++)
                            if (st.compareTo(ta.get(i)) <= 0) break;
                        ta.add(i, st);
                        da.add(i, vz + File.separator + datei.getName());
                    }
                }
            }
        }
    }


/**************  finden alle Musikdateien  *********************/
    private void findalle() {

        int i = 0;

        // Rebuilds every folder and title list from scratch: clears them, collects folders from
        // pnint and, if set, from pnext, then fills list i+1 with the tracks below folder i. It
        // runs on the scan thread after setaktiv(false) has set editein and disabled the buttons.
        genremax = 0;
        genreidx = 0;

// loeschen alle Listen
        genreListe.clear();
        ordnerListe.clear();
        titelListe01.clear();
        dateiListe01.clear();
        titelListe02.clear();
        dateiListe02.clear();
        titelListe03.clear();
        dateiListe03.clear();
        titelListe04.clear();
        dateiListe04.clear();
        titelListe05.clear();
        dateiListe05.clear();
        titelListe06.clear();
        dateiListe06.clear();
        titelListe07.clear();
        dateiListe07.clear();
        titelListe08.clear();
        dateiListe08.clear();
        titelListe09.clear();
        dateiListe09.clear();
        titelListe10.clear();
        dateiListe10.clear();
        titelListe11.clear();
        dateiListe11.clear();
        titelListe12.clear();
        dateiListe12.clear();
        titelListe13.clear();
        dateiListe13.clear();
        titelListe14.clear();
        dateiListe14.clear();
        titelListe15.clear();
        dateiListe15.clear();
        titelListe16.clear();
        dateiListe16.clear();
        titelListe17.clear();
        dateiListe17.clear();
        titelListe18.clear();
        dateiListe18.clear();
        titelListe19.clear();
        dateiListe19.clear();
        titelListe20.clear();
        dateiListe20.clear();
        titelListe21.clear();
        dateiListe21.clear();
        titelListe22.clear();
        dateiListe22.clear();
        titelListe23.clear();
        dateiListe23.clear();
        titelListe24.clear();
        dateiListe24.clear();
        titelListe25.clear();
        dateiListe25.clear();
        titelListe26.clear();
        dateiListe26.clear();
        titelListe27.clear();
        dateiListe27.clear();
        titelListe28.clear();
        dateiListe28.clear();
        titelListe29.clear();
        dateiListe29.clear();
        titelListe30.clear();
        dateiListe30.clear();
        titelListe31.clear();
        dateiListe31.clear();
        titelListe32.clear();
        dateiListe32.clear();
        titelListe33.clear();
        dateiListe33.clear();
        titelListe34.clear();
        dateiListe34.clear();
        titelListe35.clear();
        dateiListe35.clear();
        titelListe36.clear();
        dateiListe36.clear();
        titelListe37.clear();
        dateiListe37.clear();
        titelListe38.clear();
        dateiListe38.clear();
        titelListe39.clear();
        dateiListe39.clear();
        titelListe40.clear();
        dateiListe40.clear();
        titelListe41.clear();
        dateiListe41.clear();
        titelListe42.clear();
        dateiListe42.clear();
        titelListe43.clear();
        dateiListe43.clear();
        titelListe44.clear();
        dateiListe44.clear();
        titelListe45.clear();
        dateiListe45.clear();
        titelListe46.clear();
        dateiListe46.clear();
        titelListe47.clear();
        dateiListe47.clear();
        titelListe48.clear();
        dateiListe48.clear();
        titelListe49.clear();
        dateiListe49.clear();
        titelListe50.clear();
        dateiListe50.clear();
		    
 //******* suchen intern
        findgenre(pnint, genreListe, ordnerListe);

//******* suchen extern
        if (pnext.length() > 1) {
            findgenre(pnext + File.separator, genreListe, ordnerListe);
        }

        // Folders after the fiftieth stay in genreListe and appear in the overview, but no title
        // list is filled for them.
        genremax = genreListe.size();
        if (genremax > 50) genremax = 50;

        if (genremax > 0) {
// Musiksuche
            while (i < genremax) {
                // List numbering starts at 1 while ordnerListe starts at 0: i = 0 fills
                // titelListe01, i = 49 fills titelListe50.
                switch (i) {
                    case 0: findmp3(ordnerListe.get(i), titelListe01, dateiListe01);   break;
                    case 1: findmp3(ordnerListe.get(i), titelListe02, dateiListe02);   break;
                    case 2: findmp3(ordnerListe.get(i), titelListe03, dateiListe03);   break;
                    case 3: findmp3(ordnerListe.get(i), titelListe04, dateiListe04);   break;
                    case 4: findmp3(ordnerListe.get(i), titelListe05, dateiListe05);   break;
                    case 5: findmp3(ordnerListe.get(i), titelListe06, dateiListe06);   break;
                    case 6: findmp3(ordnerListe.get(i), titelListe07, dateiListe07);   break;
                    case 7: findmp3(ordnerListe.get(i), titelListe08, dateiListe08);   break;
					case 8: findmp3(ordnerListe.get(i), titelListe09, dateiListe09);   break;
					case 9: findmp3(ordnerListe.get(i), titelListe10, dateiListe10);   break;
                    case 10: findmp3(ordnerListe.get(i), titelListe11, dateiListe11);   break;
                    case 11: findmp3(ordnerListe.get(i), titelListe12, dateiListe12);   break;
                    case 12: findmp3(ordnerListe.get(i), titelListe13, dateiListe13);   break;
                    case 13: findmp3(ordnerListe.get(i), titelListe14, dateiListe14);   break;
                    case 14: findmp3(ordnerListe.get(i), titelListe15, dateiListe15);   break;
                    case 15: findmp3(ordnerListe.get(i), titelListe16, dateiListe16);   break;
                    case 16: findmp3(ordnerListe.get(i), titelListe17, dateiListe17);   break;
                    case 17: findmp3(ordnerListe.get(i), titelListe18, dateiListe18);   break;
                    case 18: findmp3(ordnerListe.get(i), titelListe19, dateiListe19);   break;
                    case 19: findmp3(ordnerListe.get(i), titelListe20, dateiListe20);   break;
                    case 20: findmp3(ordnerListe.get(i), titelListe21, dateiListe21);   break;
                    case 21: findmp3(ordnerListe.get(i), titelListe22, dateiListe22);   break;
                    case 22: findmp3(ordnerListe.get(i), titelListe23, dateiListe23);   break;
                    case 23: findmp3(ordnerListe.get(i), titelListe24, dateiListe24);   break;
                    case 24: findmp3(ordnerListe.get(i), titelListe25, dateiListe25);   break;
                    case 25: findmp3(ordnerListe.get(i), titelListe26, dateiListe26);   break;
                    case 26: findmp3(ordnerListe.get(i), titelListe27, dateiListe27);   break;
                    case 27: findmp3(ordnerListe.get(i), titelListe28, dateiListe28);   break;
                    case 28: findmp3(ordnerListe.get(i), titelListe29, dateiListe29);   break;
                    case 29: findmp3(ordnerListe.get(i), titelListe30, dateiListe30);   break;
                    case 30: findmp3(ordnerListe.get(i), titelListe31, dateiListe31);   break;
                    case 31: findmp3(ordnerListe.get(i), titelListe32, dateiListe32);   break;
                    case 32: findmp3(ordnerListe.get(i), titelListe33, dateiListe33);   break;
                    case 33: findmp3(ordnerListe.get(i), titelListe34, dateiListe34);   break;
                    case 34: findmp3(ordnerListe.get(i), titelListe35, dateiListe35);   break;
                    case 35: findmp3(ordnerListe.get(i), titelListe36, dateiListe36);   break;
                    case 36: findmp3(ordnerListe.get(i), titelListe37, dateiListe37);   break;
                    case 37: findmp3(ordnerListe.get(i), titelListe38, dateiListe38);   break;
                    case 38: findmp3(ordnerListe.get(i), titelListe39, dateiListe39);   break;
                    case 39: findmp3(ordnerListe.get(i), titelListe40, dateiListe40);   break;
                    case 40: findmp3(ordnerListe.get(i), titelListe41, dateiListe41);   break;
                    case 41: findmp3(ordnerListe.get(i), titelListe42, dateiListe42);   break;
                    case 42: findmp3(ordnerListe.get(i), titelListe43, dateiListe43);   break;
                    case 43: findmp3(ordnerListe.get(i), titelListe44, dateiListe44);   break;
                    case 44: findmp3(ordnerListe.get(i), titelListe45, dateiListe45);   break;
                    case 45: findmp3(ordnerListe.get(i), titelListe46, dateiListe46);   break;
                    case 46: findmp3(ordnerListe.get(i), titelListe47, dateiListe47);   break;
                    case 47: findmp3(ordnerListe.get(i), titelListe48, dateiListe48);   break;
                    case 48: findmp3(ordnerListe.get(i), titelListe49, dateiListe49);   break;
                    case 49: findmp3(ordnerListe.get(i), titelListe50, dateiListe50);   break;
                }
                i++;
            }
        }
    }

/*************** spiellt 1 mp3 ********************/
    private void playmp3() {

        String sti = "", sta = "", vz = "";
        int i = 0, anz1, anz2;
        boolean aus = false;

        // Picks the next track and starts it on the player that does not hold the current one. The
        // playlist comes first: its front entry is removed and played. Otherwise, when a title
        // list is shown, a random row is drawn up to three times looking for a title not yet
        // stamped as played; the third draw is used either way. With an empty playlist and the
        // overview shown, nothing happens. Afterwards the source entry is stamped and the timer
        // restarted.
        if (mPlayer1 == null) return;
        if (mPlayer2 == null) return;

        // anz1 counts the list currently copied into titelListe, not a whole genre. The genre
        // overview holds folders, so it offers no title.
        anz1 = 0;
        if (genreidx > 0) anz1 = titelListe.size();   // Anzahl Genreliste
        anz2 = playListe.size();    // Anzahl Playlist
        // Taking the front entry with deltitel also recolors the playlist, so the colors reflect
        // the tracks still waiting.
        if (anz2 > 0) {
            sti = playListe.get(0);
            sta = playdateiListe.get(0);
            vz = playindexListe.get(0);
            deltitel(0); // wegnehmen Index0 von Playliste
            aus = false; // anschliessend nicht ins Genre springen
        }
        else {
            if (anz1 > 0) {
                // Math.random returns values below 1, so i falls in 0 to anz1 - 1; for anz1 = 8, a
                // draw of 0.97 gives row 7.
                double rand = Math.random() * anz1;
                i = (int)rand;
                if (i > anz1) i = anz1;
                sti = titelListe.get(i);
                // A first character other than a space means setgespielt has already stamped the
                // title with a time.
                if (sti.charAt(0) != ' ') {  // zum Spielen nur Stuecke nehmen welche nicht im Play sind
                    rand = Math.random() * anz1;
                    i = (int)rand;
                    if (i > anz1) i = anz1;
                    sti = titelListe.get(i);
                }
                if (sti.charAt(0) != ' ') {  // zum Spielen nur Stuecke nehmen welche nicht im Play sind
                    rand = Math.random() * anz1;
                    i = (int)rand;
                    if (i > anz1) i = anz1;
                    sti = titelListe.get(i);
                }
                // The path and packed index come from the last draw, whether or not that draw
                // found an unplayed title.
                sta = dateiListe.get(i);
                vz = idxze(genreidx, i);
                aus = true; // anschliessend springen ins Genre
            }
        }

        // Everything below runs only when a track was chosen.
        if (anz1 > 0 || anz2 > 0) {
            // The timer is cancelled here and started again at the end, so onTick measures elapsed
            // time from this track's start.
            cdt.cancel();
            titv.setText(sti);
            zetv.setText("00:00  00:00");
    // Zeit Reset
            restzeit = 2000000000;
            // The 600000 ms preset (ten minutes) stays in force if the start fails. With ubzeit
            // 5000 the next track is then attempted after about 595 s.
            dauer = 600000;

            // The player holding the current track keeps running, so its last ubzeit milliseconds
            // overlap the new track. mpla then names the player of the new track.
            if (mpla == 1) {
                try {

                    // reset returns the player to its idle state, which setDataSource requires.
                    // prepare is synchronous and blocks the UI thread while the file is opened.
                    if (mPlayer2.isPlaying()) mPlayer2.stop();
                    mPlayer2.reset();
                    mPlayer2.setDataSource(sta); //von String
                    mPlayer2.prepare();
                    mPlayer2.start();

                    dauer = mPlayer2.getDuration();
                    mpla = 2; // Titel wird auf Player2 gespielt, Player1 ist frei
                }
                catch (Exception e) {
                    e.printStackTrace();
                    titv.setText("Fehler Mp2");
                    mpla = 0; // player aus
                }
            }
            else if (mpla == 0 || mpla == 2) {
                try {

                    // Reached for mpla 0 after stop, after a failed start, and at the first play,
                    // and for mpla 2 when player 2 holds the current track.
                    if (mPlayer1.isPlaying()) mPlayer1.stop();
                    mPlayer1.reset();
                    mPlayer1.setDataSource(sta); //von String
                    mPlayer1.prepare();
                    mPlayer1.start();

                    dauer = mPlayer1.getDuration();
                    mpla = 1; // Titel wird auf Player1 gespielt, Player2 ist frei
                }
                catch (Exception e) {
                    e.printStackTrace();
                    titv.setText("Fehler Mp1");
                    mpla = 0; // player aus
                }
            }

            // setgespielt returns the source list. When that is the shown list, the copy is
            // refreshed so the new time stamp appears, after saving the scroll position.
            if (setgespielt(vz) == genreidx) setliste(genreidx, true); // Index aktualisierte Titelliste

            // For a random pick, the view scrolls to the chosen row, overriding the position
            // setliste just restored.
            if (aus) tiListView.setSelection(i);  // positionieren auf gespieltem Titel

            // Restarting gives onTick a fresh 2000000000 ms baseline, so elapsed time starts at
            // zero for this track.
            cdt.start();
        }
    }

/*******************  Stop Musik ******************/
    private void stopmp3() {

        // Stops and resets both track players and the timer, so no tick starts another track. mpla
        // 0 makes the next playmp3 use player 1. The playlist and the time stamps in the lists
        // stay as they are.
        cdt.cancel();

        restzeit = 2000000000;
        mpla = 0; // player aus

        if (mPlayer1 != null) {
            if (mPlayer1.isPlaying()) mPlayer1.stop();
            mPlayer1.reset();
        }
        if (mPlayer2 != null) {
            if (mPlayer2.isPlaying()) mPlayer2.stop();
            mPlayer2.reset();
        }
 
    //rest
        titv.setText("Stop");
        zetv.setText("00:00  00:00");
    }

/***********  findtitel  suchen Index Musikstueck   ***************/
    private void titelsuchen(String fitel) {

        // Searches the fifty title lists in order for the first title whose lowercase text
        // contains fitel. It starts at list suchidxg, row suchidxt, and fitel arrives already
        // lowercased from the dialog. The played-time prefix is part of the searched text. On a
        // hit, the list is shown scrolled to it and the following position is stored, so the next
        // OK continues from there. With no further hit, "Nichts gefunden" is shown and the next
        // search starts over at list 1.
        ArrayList<String> fta;

        int i = 0, tsg;
        boolean aus = false, gef = false;
        String st = "Aaa";

        tsg = suchidxg;

        // Values outside 1 to 50 fall back to list 1.
        switch (tsg) {
            case 1:  fta = titelListe01;  break;
            case 2:  fta = titelListe02;  break;
            case 3:  fta = titelListe03;  break;
            case 4:  fta = titelListe04;  break;
            case 5:  fta = titelListe05;  break;
            case 6:  fta = titelListe06;  break;
            case 7:  fta = titelListe07;  break;
            case 8:  fta = titelListe08;  break;
            case 9:  fta = titelListe09;  break;
            case 10: fta = titelListe10;  break;
            case 11: fta = titelListe11;  break;
            case 12: fta = titelListe12;  break;
            case 13: fta = titelListe13;  break;
            case 14: fta = titelListe14;  break;
            case 15: fta = titelListe15;  break;
            case 16: fta = titelListe16;  break;
            case 17: fta = titelListe17;  break;
            case 18: fta = titelListe18;  break;
            case 19: fta = titelListe19;  break;
            case 20: fta = titelListe20;  break;
            case 21: fta = titelListe21;  break;
            case 22: fta = titelListe22;  break;
            case 23: fta = titelListe23;  break;
            case 24: fta = titelListe24;  break;
            case 25: fta = titelListe25;  break;
            case 26: fta = titelListe26;  break;
            case 27: fta = titelListe27;  break;
            case 28: fta = titelListe28;  break;
            case 29: fta = titelListe29;  break;
            case 30: fta = titelListe30;  break;
            case 31: fta = titelListe31;  break;
            case 32: fta = titelListe32;  break;
            case 33: fta = titelListe33;  break;
            case 34: fta = titelListe34;  break;
            case 35: fta = titelListe35;  break;
            case 36: fta = titelListe36;  break;
            case 37: fta = titelListe37;  break;
            case 38: fta = titelListe38;  break;
            case 39: fta = titelListe39;  break;
            case 40: fta = titelListe40;  break;
            case 41: fta = titelListe41;  break;
            case 42: fta = titelListe42;  break;
            case 43: fta = titelListe43;  break;
            case 44: fta = titelListe44;  break;
            case 45: fta = titelListe45;  break;
            case 46: fta = titelListe46;  break;
            case 47: fta = titelListe47;  break;
            case 48: fta = titelListe48;  break;
            case 49: fta = titelListe49;  break;
            case 50: fta = titelListe50;  break;
            default: fta = titelListe01;
        } // switch

        // i is incremented before each test, so the walk starts at suchidxt: title 0 on a fresh
        // search, the title after the last match on a repeated search.
        i = suchidxt - 1;

        // Each pass moves one row forward. Past the end of a list, it moves to the next list and
        // restarts at row 0.
        do {
            i++;
            aus = i >= fta.size();

            if (aus) {
                tsg++;
                // Only cases 2 to 50 can occur here, because tsg started at 1 or more and was just
                // incremented.
                if (tsg < 51) {
                    switch (tsg) {
                        case 2:  fta = titelListe02;  break;
                        case 3:  fta = titelListe03;  break;
                        case 4:  fta = titelListe04;  break;
                        case 5:  fta = titelListe05;  break;
                        case 6:  fta = titelListe06;  break;
                        case 7:  fta = titelListe07;  break;
                        case 8:  fta = titelListe08;  break;
                        case 9:  fta = titelListe09;  break;
                        case 10: fta = titelListe10;  break;
                        case 11: fta = titelListe11;  break;
                        case 12: fta = titelListe12;  break;
                        case 13: fta = titelListe13;  break;
                        case 14: fta = titelListe14;  break;
                        case 15: fta = titelListe15;  break;
                        case 16: fta = titelListe16;  break;
                        case 17: fta = titelListe17;  break;
                        case 18: fta = titelListe18;  break;
                        case 19: fta = titelListe19;  break;
                        case 20: fta = titelListe20;  break;
                        case 21: fta = titelListe21;  break;
                        case 22: fta = titelListe22;  break;
                        case 23: fta = titelListe23;  break;
                        case 24: fta = titelListe24;  break;
                        case 25: fta = titelListe25;  break;
                        case 26: fta = titelListe26;  break;
                        case 27: fta = titelListe27;  break;
                        case 28: fta = titelListe28;  break;
                        case 29: fta = titelListe29;  break;
                        case 30: fta = titelListe30;  break;
                        case 31: fta = titelListe31;  break;
                        case 32: fta = titelListe32;  break;
                        case 33: fta = titelListe33;  break;
                        case 34: fta = titelListe34;  break;
                        case 35: fta = titelListe35;  break;
                        case 36: fta = titelListe36;  break;
                        case 37: fta = titelListe37;  break;
                        case 38: fta = titelListe38;  break;
                        case 39: fta = titelListe39;  break;
                        case 40: fta = titelListe40;  break;
                        case 41: fta = titelListe41;  break;
                        case 42: fta = titelListe42;  break;
                        case 43: fta = titelListe43;  break;
                        case 44: fta = titelListe44;  break;
                        case 45: fta = titelListe45;  break;
                        case 46: fta = titelListe46;  break;
                        case 47: fta = titelListe47;  break;
                        case 48: fta = titelListe48;  break;
                        case 49: fta = titelListe49;  break;
                        case 50: fta = titelListe50;  break;
                        default: fta = titelListe01;
                    } // fta
                    // For an empty list, aus stays true, so no row is read and the next pass moves
                    // to the following list.
                    aus = fta.size() == 0;
                }
                i = 0;
            }

            if (!aus) {
                st = fta.get(i);
                // Example: fitel "love" matches " Lovesong" and "14:05 Lovesong", since both are
                // lowercased before the test.
                gef = st.toLowerCase().contains(fitel);
            }
        } while (!gef && tsg < 51);   // 50 Listen

    // nun alles uebergeben
        if (gef) {
            // toppos is written before setliste(tsg, false) so the list opens with the hit as its
            // top row. Passing false keeps the shown list's scroll position from overwriting this
            // slot when the hit lies in the shown list.
            toppos[tsg] = i;
            setliste(tsg, false);
            // Replaces the list name that setliste just set with the found title.
            genretv.setText(st); // anzeigen Titel Gefunden
            // Example: a hit in list 3 at row 7 leaves suchidxg 3 and suchidxt 8.
            suchidxg = tsg;
            suchidxt = i + 1;
        }
        else {
            genretv.setText("Nichts gefunden");
            // Resetting here makes the next OK search from list 1, row 0 again.
            suchidxg = 1;
            suchidxt = 0;
        }
    }

/*******************  Dialog Musiksuche ********************/
    private void titelsuchendialog() {

        // definieren Dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // DEF     dialogobjekt fuer AlertDialog
        final EditText input = new EditText(this);
        // The dialog shows a text field filled with the last query. OK stores the text and runs
        // titelsuchen only for three or more characters. The cancel button resets the search
        // position to list 1, row 0.
        input.setText(suchze);    // uebergeben aktuellen Suchbegriff

        builder.setTitle("Suchen");
        builder.setMessage("Titel oder Interpret");
        builder.setView(input);

        // definiere Button Dialogobjekt
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                suchze = input.getText().toString();   // eingegebener Suchbegriff
                String pb = suchze.toLowerCase();

                // Queries of fewer than three characters start no search; this handler does not
                // dismiss the dialog for them.
                if (pb.length() > 2) {
                    titelsuchen(pb);
                    dialog.dismiss();
                }
            }
        });

        // definiere Button Dialogobjekt
        builder.setNegativeButton("Abbr.", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                suchidxg = 1;
                suchidxt = 0;
                // Only the field is cleared; suchze keeps the last confirmed query.
                input.setText("");
                dialog.dismiss();
            }
        });

        // create dialog
        AlertDialog ad = builder.create();

        // show dialog
        ad.show();
    }

/*******************  Dialog Blendzeit ********************/
    private void blendzeitdialog() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Item i of the first five sets ubzeit = i * 2000 + 1000, giving 1, 3, 5, 7 or 9 seconds;
        // i = 2 gives 5000 ms. The sixth item (i = 5) closes the dialog unchanged. The new value
        // is used from the next tick on.
        final String zz[] = {"1 Sekunde","3 Sekunden","5 Sekunden","7 Sekunden","9 Sekunden","Abbrechen"};

        builder.setTitle("Überblendzeit");
        builder.setItems(zz, new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int i) {
                if (i < 5) {
                    ubzeit = i * 2000 + 1000;
                    titv.setText("Zeit: " + ubzeit / 1000 + " s");
                }
                dialog.dismiss();
            }
        });

        // create dialog
        AlertDialog ad = builder.create();
        // show dialog
        ad.show();
    }

/*******************  Dialog Scan ********************/
    private void scandialog() {

        // definieren Dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // OK stops playback. When a Music path exists, it then empties the playlist, disables the
        // controls and starts the scan thread with the timer polling it. The timer's tick handler
        // enables the controls again once scanstatus reaches 2 or 3.
        builder.setTitle("Scan");
        builder.setMessage("Medien neu scannen");

        // definiere Button Dialogobjekt
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // stopmp3 also cancels the timer, so its restart below begins a fresh polling run.
                stopmp3();

                if (pnint.length() > 0) {
                    titv.setText("Scan Musik...bitte warten.");
                    setaktiv(false);

                    // The playlist's packed indexes point into the lists that the scan rebuilds.
                    while (playListe.size() > 0) deltitel(0);

                    // scanstatus is set to 1 before the timer starts, so the first ticks already
                    // show progress dots instead of running the playback countdown.
                    scanstatus = 1;
                    cdt.start();
                    new scanmusikclass().start();
                }
 
                dialog.dismiss();
            }
        });

        // definiere Button Dialogobjekt
        builder.setNegativeButton("Abbr.", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });

        // create dialog
        AlertDialog ad = builder.create();
        // show dialog
        ad.show();
    }

/************* Dialog Info ********************/
    private void infodialog() {

        // definieren Dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Shows the info text resource with a single OK button.
        builder.setTitle("Info");
        builder.setMessage(R.string.info);

        // definiere Button Dialogobjekt
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });

        // create dialog
        AlertDialog ad = builder.create();
        // show dialog
        ad.show();
    }

/************* Dialog Hilfe ********************/
    private void hilfedialog() {

        // definieren Dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Shows the help text resource in an EditText that cannot take focus, so the text is
        // displayed but not edited.
        final EditText input = new EditText(this);
        input.setText(R.string.Hilfe);
        input.setFocusable(false);

        builder.setTitle("Hilfe");
        builder.setView(input);

        // definiere Button Dialogobjekt
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });

        // create dialog
        AlertDialog ad = builder.create();
        // show dialog
        ad.show();
    }

/*******************  Dialog SD-Karte ********************/
    private void sdkartedialog() {

        // definieren Dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // DEF     dialogobjekt fuer AlertDialog
        final EditText input = new EditText(this);
        // OK stores the entered text as the external path and writes the settings file. The path
        // is not checked here and is used from the next scan on. Cancel clears the field and keeps
        // the old path. Only onCreate checks a stored path: it must be longer than six characters
        // and an existing directory.
        input.setText(pnext);    // uebergeben aktuellen pfad

        builder.setTitle("Path zur SD-Karte");
        builder.setMessage("z.B. /storage/0123-4567/Music");
        builder.setView(input);

        // definiere Button Dialogobjekt
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                pnext = input.getText().toString();   // eingegebenen Pfad
                speichern();
                dialog.dismiss();
            }
        });


        // definiere Button Dialogobjekt
        builder.setNegativeButton("Abbr.", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                input.setText("");
                dialog.dismiss();
            }
        });

        // create dialog
        AlertDialog ad = builder.create();

        // show dialog
        ad.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After the play button, the back key is consumed and the activity stays open; after the
        // stop button, back behaves normally.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && playein)
            return true;

        return super.onKeyDown(keyCode, event);
    }

/*************** Methode MainActivity onCreate *****************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        // Locks the activity to the orientation it starts in, so turning the device does not
        // change the layout while it runs.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_main);

        // Toolbar als Action Bar
        setSupportActionBar(findViewById(R.id.toolbar));

        //----------erzeugen globale Objekte----------
        toppos = new int[99];

        df2 = new DecimalFormat("00");
        sdfhhmm = new SimpleDateFormat("HH:mm", Locale.US);

        // All lists are created empty here, before any handler, the adapters or the scan thread
        // can reach them.
        titelListe01 = new ArrayList<String>();
        dateiListe01 = new ArrayList<String>();
        titelListe02 = new ArrayList<String>();
        dateiListe02 = new ArrayList<String>();
        titelListe03 = new ArrayList<String>();
        dateiListe03 = new ArrayList<String>();
        titelListe04 = new ArrayList<String>();
        dateiListe04 = new ArrayList<String>();
        titelListe05 = new ArrayList<String>();
        dateiListe05 = new ArrayList<String>();
        titelListe06 = new ArrayList<String>();
        dateiListe06 = new ArrayList<String>();
        titelListe07 = new ArrayList<String>();
        dateiListe07 = new ArrayList<String>();
        titelListe08 = new ArrayList<String>();
        dateiListe08 = new ArrayList<String>();
		titelListe09 = new ArrayList<String>();
        dateiListe09 = new ArrayList<String>();
        titelListe10 = new ArrayList<String>();
        dateiListe10 = new ArrayList<String>();
        titelListe11 = new ArrayList<String>();
        dateiListe11 = new ArrayList<String>();
        titelListe12 = new ArrayList<String>();
        dateiListe12 = new ArrayList<String>();
        titelListe13 = new ArrayList<String>();
        dateiListe13 = new ArrayList<String>();
        titelListe14 = new ArrayList<String>();
        dateiListe14 = new ArrayList<String>();
        titelListe15 = new ArrayList<String>();
        dateiListe15 = new ArrayList<String>();
        titelListe16 = new ArrayList<String>();
        dateiListe16 = new ArrayList<String>();
        titelListe17 = new ArrayList<String>();
        dateiListe17 = new ArrayList<String>();
        titelListe18 = new ArrayList<String>();
        dateiListe18 = new ArrayList<String>();
        titelListe19 = new ArrayList<String>();
        dateiListe19 = new ArrayList<String>();
        titelListe20 = new ArrayList<String>();
        dateiListe20 = new ArrayList<String>();
        titelListe21 = new ArrayList<String>();
        dateiListe21 = new ArrayList<String>();
        titelListe22 = new ArrayList<String>();
        dateiListe22 = new ArrayList<String>();
        titelListe23 = new ArrayList<String>();
        dateiListe23 = new ArrayList<String>();
        titelListe24 = new ArrayList<String>();
        dateiListe24 = new ArrayList<String>();
        titelListe25 = new ArrayList<String>();
        dateiListe25 = new ArrayList<String>();
        titelListe26 = new ArrayList<String>();
        dateiListe26 = new ArrayList<String>();
        titelListe27 = new ArrayList<String>();
        dateiListe27 = new ArrayList<String>();
        titelListe28 = new ArrayList<String>();
        dateiListe28 = new ArrayList<String>();
        titelListe29 = new ArrayList<String>();
        dateiListe29 = new ArrayList<String>();
        titelListe30 = new ArrayList<String>();
        dateiListe30 = new ArrayList<String>();
        titelListe31 = new ArrayList<String>();
        dateiListe31 = new ArrayList<String>();
        titelListe32 = new ArrayList<String>();
        dateiListe32 = new ArrayList<String>();
        titelListe33 = new ArrayList<String>();
        dateiListe33 = new ArrayList<String>();
        titelListe34 = new ArrayList<String>();
        dateiListe34 = new ArrayList<String>();
        titelListe35 = new ArrayList<String>();
        dateiListe35 = new ArrayList<String>();
        titelListe36 = new ArrayList<String>();
        dateiListe36 = new ArrayList<String>();
        titelListe37 = new ArrayList<String>();
        dateiListe37 = new ArrayList<String>();
        titelListe38 = new ArrayList<String>();
        dateiListe38 = new ArrayList<String>();
        titelListe39 = new ArrayList<String>();
        dateiListe39 = new ArrayList<String>();
        titelListe40 = new ArrayList<String>();
        dateiListe40 = new ArrayList<String>();
        titelListe41 = new ArrayList<String>();
        dateiListe41 = new ArrayList<String>();
        titelListe42 = new ArrayList<String>();
        dateiListe42 = new ArrayList<String>();
        titelListe43 = new ArrayList<String>();
        dateiListe43 = new ArrayList<String>();
        titelListe44 = new ArrayList<String>();
        dateiListe44 = new ArrayList<String>();
        titelListe45 = new ArrayList<String>();
        dateiListe45 = new ArrayList<String>();
        titelListe46 = new ArrayList<String>();
        dateiListe46 = new ArrayList<String>();
        titelListe47 = new ArrayList<String>();
        dateiListe47 = new ArrayList<String>();
        titelListe48 = new ArrayList<String>();
        dateiListe48 = new ArrayList<String>();
        titelListe49 = new ArrayList<String>();
        dateiListe49 = new ArrayList<String>();
        titelListe50 = new ArrayList<String>();
        dateiListe50 = new ArrayList<String>();

        genreListe = new ArrayList<String>();
        ordnerListe = new ArrayList<String>();
        titelListe = new ArrayList<String>();
        dateiListe = new ArrayList<String>();
        playListe = new ArrayList<String>();
        playdateiListe = new ArrayList<String>();
        playindexListe = new ArrayList<String>();

    //------------- Listener fuer Buttons und Listen ---------------
        ClickListener eclick = new ClickListener();
		// One listener of each kind serves both list views; the handlers tell the views apart by
		// comparing parent.
		ItemClickListener iclick = new ItemClickListener();      // Listview
		ItemLongClickListener lclick = new ItemLongClickListener();      // Listview long

        clayout = findViewById(R.id.cLayout);   // fuer Farbe

        tiListView = findViewById(R.id.titelliste);
        tiListView.setOnItemClickListener(iclick);      // Listview
        plListView = findViewById(R.id.playliste);
        plListView.setOnItemClickListener(iclick);      // Listview
        plListView.setOnItemLongClickListener(lclick);      // Listview long

        titv = findViewById(R.id.titeltextView);
        zetv = findViewById(R.id.zeittextView);    // rest Zeit
        genretv = findViewById(R.id.genretextView);

        playbt = findViewById(R.id.playbutton);
        playbt.setOnClickListener(eclick);
        stopbt = findViewById(R.id.stopbutton);
        stopbt.setOnClickListener(eclick);
        zurbt = findViewById(R.id.zurueckbutton);
        zurbt.setOnClickListener(eclick);
        genrebt = findViewById(R.id.genrebutton);
        genrebt.setOnClickListener(eclick);
        suchbt = findViewById(R.id.suchenbutton);
        suchbt.setOnClickListener(eclick);
        weiterbt = findViewById(R.id.weiterbutton);
        weiterbt.setOnClickListener(eclick);
        sonicbt = findViewById(R.id.sonicbutton);
        sonicbt.setOnClickListener(eclick);
        sirenebt = findViewById(R.id.sirenebutton);
        sirenebt.setOnClickListener(eclick);

        
        // Both adapters wrap titelListe and playListe directly, so code changes those lists in
        // place and then sets the adapter again to redraw.
        tiListAdapter = new ArrayAdapter<String>(this, R.layout.my_simple_list_item_1, titelListe);
        tiListView.setAdapter(tiListAdapter);
        plListAdapter = new ArrayAdapter<String>(this, R.layout.my_simple_list_item_1,playListe);
        plListView.setAdapter(plListAdapter);
        tiListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The track players are created from the jingle resource, so they exist in a prepared
        // state and play it once right away. playmp3 later resets them and loads files.
        mPlayer1 = MediaPlayer.create(this, R.raw.jingle_sonic);
        mPlayer2 = MediaPlayer.create(this, R.raw.jingle_sonic);
        mPlayersonic = MediaPlayer.create(this, R.raw.jingle_sonic);
        mPlayersirene = MediaPlayer.create(this, R.raw.schiffssirene);

    // Player gleich nach dem Erzeugen starten
        mPlayer1.start();
        mPlayer2.start();

        setfarbe();

        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // Path zur sd
        File f = Environment.getExternalStorageDirectory();


 // Start Erzeugen der Musikpfade
        if (f.exists()) {    // wenn interne sdk vorhanden

            // The internal scan root is the external storage directory plus "Music", ending in a
            // separator as findgenre requires.
            pnint = f.getAbsolutePath() + File.separator + "Music" + File.separator;

            pnext = "";  // Speicherpfad ext
            // pnext is cleared before laden, so a missing or unreadable settings file leaves no
            // external path.
            laden();  // einlesen einstellungen

            // A stored external path is kept only if longer than six characters and an existing
            // directory; otherwise it is cleared and findalle scans only the internal root.
            if (pnext.length() > 6) {f = new File(pnext); if (!f.exists() || !f.isDirectory()) pnext = "";}
            else pnext = "";

        }
        else {
            // Without a storage directory pnint stays empty, no scan starts, and all lists stay
            // empty.
            titv.setText("Keinen Speicher gefunden!");
        }

		
        // Ticks every 1000 ms over 2000000000 ms. onTick handles the scan states first and returns
        // early; only with scanstatus 0 does it run the playback countdown.
        cdt = new CountDownTimer(2000000000, 1000) {
            // in Millisekunden

            public void onTick(long msintl) {

        // Scan Musik
                if (scanstatus == 1) {
                    // One dot per second shows the scan is still running.
                    titv.setText(titv.getText() + ".");
                    return;
                }

            //fertig  Scan Musik
                if (scanstatus == 2) {
                    // The scan thread has finished. The timer stops until the next playmp3, list 1
                    // is shown, and the controls are enabled again. A result of 0 folders is
                    // reported as a missing storage permission.
                    cdt.cancel();
                    if (genremax > 0) titv.setText("OK");
                    else titv.setText("Keine Musik gefunden-bitte setze " +
                            "die Berechtigung 'Speicher'");
                    setliste(1, false);   // zeigen Genreliste ohne Ueberberschreiben alte Pos.
                    setaktiv(true);
                    scanstatus = 0;
                    return;
                }

            // Fehler  Scan Musik
                if (scanstatus == 3) {
                    // Same handling as success, but with an error message. Lists filled before the
                    // exception stay as they are.
                    cdt.cancel();
                    titv.setText("Fehler: Bitte setze die Berechtigung 'Speicher'");
                    setliste(1, false);   // zeigen Genreliste ohne Ueberberschreiben alte Pos.
                    setaktiv(true);
                    scanstatus = 0;
                    return;
                }

    //---------------------------         // ohne Scan Musik
                restzeit = 2000000000 - msintl;
                restzeit = dauer - restzeit;

                // Shows total duration and remaining time of the current track.
                zetv.setText(zeitms(dauer) + "  " + zeitms(restzeit));

    // Uebergang zum naechsten Song nach Ablauf der Restzeit
                if (restzeit < ubzeit) playmp3();
            }

            public void onFinish() {
                // Reached only after about 23 days without a track change or stop.
                zetv.setText("Finish");
            }
        };

        // At startup the scan runs once automatically when the internal root was set, with the
        // same status handoff as the Scan menu entry.
        if (pnint.length() > 1) { // scannen Musik intern
            titv.setText("Scan Musik...Bitte warten.");
            setaktiv(false);
            // Set before the timer starts, so its first tick already sees the running scan.
            scanstatus = 1;  // wird auf 2 gesetzt, nachdem scan fertig ist
            cdt.start();
            new scanmusikclass().start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The timer is cancelled first so no tick calls into released players; all four players
        // are then released.
        cdt.cancel();

        if (mPlayer1 != null) {
            if (mPlayer1.isPlaying()) mPlayer1.stop();
            mPlayer1.reset();
            mPlayer1.release();
        }

        if (mPlayer2 != null) {
            if (mPlayer2.isPlaying()) mPlayer2.stop();
            mPlayer2.reset();
            mPlayer2.release();
        }

        if (mPlayersonic != null) mPlayersonic.release();
        if (mPlayersirene != null) mPlayersirene.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Scan and Search menu entries are ignored while editein is set, as during a scan; the
        // other dialogs open at any time.
        switch (item.getItemId()) {

            case R.id.info:  infodialog();
                break;

            case R.id.blendzeit: blendzeitdialog();
                break;

            case R.id.scan:  if (!editein) scandialog();
                break;

            case R.id.hilfe:  hilfedialog();
                break;

            case R.id.sdkarte: sdkartedialog();
                break;

            case R.id.suchen:  if (!editein) titelsuchendialog();
                break;

        } // switch

        return super.onOptionsItemSelected(item);
    }

/************  Click Listener ***********************/
    class ClickListener implements View.OnClickListener {
        /**
         * Play and stop run only when editein is clear, so they do nothing during a scan. Play
         * always stops both players and then starts afresh on player 1, taking the playlist first.
         */
        public void onClick(View v) {
            if (v == playbt) {
                if (!editein) {
                    editein = true;

                    playein = true;
                    stopmp3();
                    playmp3();

                    editein = false;
                }
            }
            else if (v == stopbt) {
                if (!editein) {
                    editein = true;
                    playein = false;

                    stopmp3();

                    editein = false;
                }
            }
            else if (v == zurbt) {
                // Back and forward step between title lists 1 and genremax and never into the
                // overview. Any change of list resets the search so it starts again at list 1.
                if (genreidx > 1) setliste(genreidx - 1, true);
                suchidxg = 1;
                suchidxt = 0;
            }
            else if (v == weiterbt) {
                if (genreidx < genremax) setliste(genreidx + 1, true);
                suchidxg = 1;
                suchidxt = 0;
            }
            else if (v == genrebt) {
                // Shows the folder overview, saving the current list's scroll position.
                setliste(0, true);
                suchidxg = 1;
                suchidxt = 0;
            }
            else if (v == suchbt) {
                // Opens the dialog without checking editein; setaktiv disables this button during
                // a scan instead.
                titelsuchendialog();
            }
            else if (v == sonicbt) {
                // The two sound buttons use their own players, separate from the track players and
                // from mpla.
                mPlayersonic.start();
            }
            else if (v == sirenebt) {
                mPlayersirene.start();
           }
       }

    }

    /************  ItemClick Listview Genre + Titel ***********************/
    class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // In the overview, row p opens list p+1, matching findalle's numbering. In a title
            // list, the tapped row is added to the end of the playlist. In the playlist, the
            // tapped entry moves to the front.
            if (position > -1) {
                if (!editein) {
                    editein = true;

                    if (parent == tiListView) {
                        if (genreidx == 0) setliste(position + 1, true); // wechseln Genre
                        else
                            addtitel(position); // Titel uebernehmen in Playliste
                    } else if (parent == plListView) {
                        settitel(position); // setzen Titel in Playliste auf Index0
                    }

                    editein = false;
                }
            }
        }
    }

    /************  ItemLongClick PlayListe ***********************/
    class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

            // A long press on a playlist entry removes it. Returning true consumes the press, so
            // no item click follows. While editein is set, false is returned and the press is not
            // consumed.
            boolean vz = false;

            if (position > -1) {
                if (!editein) {
                    editein = true;

                    if (parent == plListView) {
                        deltitel(position); // loeschen Titel in Playliste
                        vz = true;
                    }

                    editein = false;
                }
            }

            return vz;
        }
    }
}
