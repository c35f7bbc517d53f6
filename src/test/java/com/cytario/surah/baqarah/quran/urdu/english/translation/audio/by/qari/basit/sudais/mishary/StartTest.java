/*
 * Robolectric tests of the Start reader. The read buttons store the language and the activity name
 * in the AlBaqarah preferences and open the reader on its last item, and paging changes the stored
 * resume value. Listen-and-read plays audio and turns pages at listed times, leaving the reader
 * ends its audio and updater, and the link buttons change with the hour. Each media source here
 * lasts 20 minutes. MediaPlayerTest also uses advance to move the main looper's clock.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void registerAudio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20 * 60 * 1000, 0));
    }

    static Start start(Intent intent) {
        Start start = Robolectric.buildActivity(Start.class, intent).setup().get();
        // idle runs anything that setup posted to the main looper before the test inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    static TouchImageView page(Start start, int item) {
        // Gets the fragment for item from the pager's adapter, so a page can be inspected without
        // paging to it.
        Fragment fragment = (Fragment) start.adapter.instantiateItem(start.pager, item);
        return fragment.getView().findViewById(R.id.iv);
    }

    static void advance(int seconds) {
        // Moving the looper clock runs every posted task that falls due in that span, including
        // each repeated tick of the updater.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void readButtonsOpenTheReaderOnTheLastPageFromItsAsset() {
        MainActivity home = HomeTest.home(1);
        // Read English stores English as the language; Read Urdu then overwrites it and also
        // stores Start as activityname.
        HomeTest.click(home, R.id.btReadEnglish);
        SharedPreferences prefs = home.getSharedPreferences("AlBaqarah", 0);
        assertEquals("English", prefs.getString("language", null));
        Intent read = HomeTest.click(home, R.id.btReadUrdu);
        assertEquals("Start", prefs.getString("activityname", null));
        assertEquals("Urdu", prefs.getString("language", null));
        assertEquals(Start.class.getName(), read.getComponent().getClassName());

        Start start = start(read);
        // The reader opens on item 142, and the audio controls stay hidden when only reading.
        assertEquals(142, start.pager.getCurrentItem());
        assertEquals(View.GONE, start.controlsBar.getVisibility());
        // pg1.txt holds a 90 x 128 image; the drawables are 180 x 256.
        assertEquals(90, ((BitmapDrawable) page(start, 142).getDrawable()).getBitmap().getWidth());
        // Pages run backwards: item i shows page 143 - i, so item 142 is page 1, 133 is page 10
        // and 0 is page 143. Items 142 and 132 come out 90 pixels wide, so they are not the
        // 180-wide drawables.
        assertEquals(R.drawable.pg2, HomeTest.imageRes(page(start, 141)));
        assertEquals("142", prefs.getString("resume", null));

        start.pager.setCurrentItem(132);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, ((BitmapDrawable) page(start, 132).getDrawable()).getBitmap().getWidth());
        assertEquals(R.drawable.pg10, HomeTest.imageRes(page(start, 133)));
        assertEquals("134", prefs.getString("resume", null));
        start.pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.pg143, HomeTest.imageRes(page(start, 0)));
    }

    @Test
    public void listenAndReadPlaysAndTurnsPagesAtTheListedTimes() {
        // Clears any playing flag left by an earlier test, because this test checks that the flag
        // turns true.
        AppState.markStopped();
        Start start = start(HomeTest.click(HomeTest.home(1), R.id.btListenRead));
        assertEquals(View.VISIBLE, start.controlsBar.getVisibility());
        assertTrue(AudioPlayer.player.isPlaying());
        assertTrue(AppState.isPlaying());

        // Each tick's own work moves the clock a little, so the checks keep clear of the listed
        // seconds.
        advance(14);
        assertEquals(142, start.pager.getCurrentItem());
        // The labels show 20 minutes in total and 13 s played, one second behind the 14 s
        // advanced.
        assertEquals("00:20:00", ((TextView) start.findViewById(R.id.totalTime)).getText().toString());
        assertEquals("00:00:13", ((TextView) start.findViewById(R.id.currentTime)).getText().toString());
        advance(1);
        // A minute's pause inside 00:00:15 turns its one page only.
        start.pauseButton.performClick();
        assertFalse(AudioPlayer.player.isPlaying());
        assertEquals(R.drawable.ic_action_play, HomeTest.imageRes(start.pauseButton));
        advance(60);
        // One page has turned to 141 and does not change during the paused minute.
        assertEquals(141, start.pager.getCurrentItem());
        start.pauseButton.performClick();
        assertTrue(AudioPlayer.player.isPlaying());
        assertEquals(R.drawable.ic_action_pause, HomeTest.imageRes(start.pauseButton));
        // Each tick runs a little late; after the pause that drift skips a whole second at
        // 00:01:15, which must still turn its page.
        advance(56);
        // 56 more seconds of play bring the position to about 00:01:11, before the next listed
        // turn; 6 more pass 00:01:15 and turn the pager to 140.
        assertEquals(141, start.pager.getCurrentItem());
        advance(6);
        assertEquals(140, start.pager.getCurrentItem());

        // Back stops playback, starts MainActivity and finishes the reader.
        start.onBackPressed();
        assertFalse(AudioPlayer.player.isPlaying());
        assertFalse(AppState.isPlaying());
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void leavingTheReaderEndsItsAudioAndUpdater() {
        Intent listenRead = HomeTest.click(HomeTest.home(1), R.id.btListenRead);
        start(listenRead);
        // Opening a second reader must release the first reader's player and leave a new, playing
        // one in AudioPlayer.player.
        MediaPlayer first = AudioPlayer.player;
        ActivityController<Start> again = Robolectric.buildActivity(Start.class, listenRead).setup();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(AudioPlayer.player.isPlaying());

        again.pause().stop().destroy();
        assertFalse(AudioPlayer.player.isPlaying());
        // Destroying the reader must also remove the updater's pending ticks from handler.
        assertFalse(again.get().handler.hasCallbacks(again.get().updater));
    }

    @Test
    public void linkButtonsMatchTheirWordsByTheHour() {
        // For hours 2 and 3, each row gives the expected label and store id suffix of the Manzil
        // button, then of the Yaseen button. The adsArea link is the same for both hours.
        String[][] byHour = {
                {"Read Manzil", "manzil", "Surah Yaseen", "surah.yaseen"},
                {"Masnoon Duain 300+", "masnoon.duain", "99 Asma-ul-Husna", "asmaulhusna"}};
        for (int hour = 0; hour < 2; hour++) {
            ActivityController<Start> controller = Robolectric.buildActivity(Start.class);
            // hour is set before setup, so the buttons are labelled and linked for that hour.
            controller.get().hour = hour + 2;
            Start start = controller.setup().get();
            String[] expected = byHour[hour];
            assertEquals(expected[0], ((Button) start.findViewById(R.id.btnManzil)).getText().toString());
            assertEquals("https://play.google.com/store/apps/details?id=com.example." + expected[1],
                    HomeTest.click(start, R.id.btnManzil).getDataString());
            assertEquals(expected[2], ((Button) start.findViewById(R.id.btnYaseen)).getText().toString());
            assertEquals("https://play.google.com/store/apps/details?id=com.example." + expected[3],
                    HomeTest.click(start, R.id.btnYaseen).getDataString());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.urdu.calendar",
                    HomeTest.click(start, R.id.adsArea).getDataString());
        }
    }
}
