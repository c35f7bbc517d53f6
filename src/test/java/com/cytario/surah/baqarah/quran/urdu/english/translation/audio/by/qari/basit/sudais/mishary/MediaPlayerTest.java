/*
 * Robolectric tests of the listen-only player screen. They cover playback starting when the screen
 * opens, the time labels and seek bar, pause, the limits of the skip buttons, stop, finishing at
 * the end, and the ad and links chosen by the hour. Each media source lasts 60 seconds, and
 * AppState is marked stopped first, so every test starts with nothing playing. AlarmTest also uses
 * listen.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {

    @Before
    public void registerAudio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60 * 1000, 0));
        AppState.markStopped();
    }

    static ActivityController<URLMediaPlayerActivity> listen(int hour) {
        // Opens the screen through the intent of the home screen's button, so that link is covered
        // too. hour is set on the player before setup, so its ad is chosen for that hour.
        Intent open = HomeTest.click(HomeTest.home(1), R.id.btListenOnly);
        ActivityController<URLMediaPlayerActivity> controller =
                Robolectric.buildActivity(URLMediaPlayerActivity.class, open);
        controller.get().hour = hour;
        return controller.setup();
    }

    static String text(URLMediaPlayerActivity activity, int id) {
        // The labels follow the player on the updater's next 10 ms tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void seekBarDrag(URLMediaPlayerActivity activity, int position) {
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Calls the listener as a user drag would, with fromUser true, without setting the bar's
        // own progress.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, position, true);
    }

    /** Clicks the button that shows word, as the layout's android:onClick binds it. */
    static void press(View root, String word) {
        // Clicks every visible button with that text, not only the first.
        for (View view : Launcher.visible(root)) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(word)) {
                view.performClick();
            }
        }
    }

    @Test
    public void listenOnlyPlaysWithMovingControlsAndReleasesOnBack() {
        // Opening the screen starts playback with no dialog showing.
        URLMediaPlayerActivity activity = listen(1).get();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppState.isPlaying());
        assertEquals("Abdur Rahman Sudais", text(activity, R.id.now_playing_text));
        assertEquals(R.drawable.sudais_photo, HomeTest.imageRes((ImageView) activity.findViewById(R.id.coverImage)));

        // After 10 s of clock, the labels show the 60 s length and 10 s played. The seek bar's max
        // is in milliseconds.
        StartTest.advance(10);
        assertEquals("00:01:00", text(activity, R.id.totalTime));
        assertEquals("00:00:10", text(activity, R.id.currentTime));
        assertEquals(60 * 1000, ((SeekBar) activity.findViewById(R.id.seekBar)).getMax());
        // A drag to 30000 ms moves playback to 00:00:30.
        seekBarDrag(activity, 30 * 1000);
        assertEquals("00:00:30", text(activity, R.id.currentTime));

        // The pause button toggles, and its icon shows the action its next click will take.
        activity.pauseButton.performClick();
        assertFalse(AppState.isPlaying());
        assertEquals(R.drawable.ic_action_play, HomeTest.imageRes(activity.pauseButton));
        activity.pauseButton.performClick();
        assertTrue(AppState.isPlaying());
        assertEquals(R.drawable.ic_action_pause, HomeTest.imageRes(activity.pauseButton));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(AppState.isPlaying());
    }

    @Test
    public void seekButtonsClampStopRewindsAndTheEndClosesTheScreen() {
        ActivityController<URLMediaPlayerActivity> controller = listen(1);
        URLMediaPlayerActivity activity = controller.get();
        // player is a private field, read by reflection, so its state can be checked after the
        // activity is destroyed.
        MediaPlayer player = ReflectionHelpers.getField(activity, "player");
        View root = activity.getWindow().getDecorView();
        StartTest.advance(3);
        // Back 5s from 3 s clamps to 0 instead of going negative. After 7 more seconds, the same
        // press goes from 7 s to 2 s.
        press(root, "Back 5s");
        assertEquals("00:00:00", text(activity, R.id.currentTime));
        StartTest.advance(7);
        press(root, "Back 5s");
        assertEquals("00:00:02", text(activity, R.id.currentTime));

        // Stop rewinds to 0 and stays there while time passes; Play then starts playback again.
        press(root, "Stop");
        assertFalse(AppState.isPlaying());
        StartTest.advance(2);
        assertEquals("00:00:00", text(activity, R.id.currentTime));
        press(root, "Play");
        assertTrue(AppState.isPlaying());

        seekBarDrag(activity, 54 * 1000);
        assertEquals("00:00:54", text(activity, R.id.currentTime));
        // Forward 5s from 54 s reaches 59 s, one second short of the 60 s end. A second press
        // reaches the end, and within a second the screen finishes and playback stops.
        press(root, "Forward 5s");
        assertEquals("00:00:59", text(activity, R.id.currentTime));
        assertFalse(activity.isFinishing());
        press(root, "Forward 5s");
        StartTest.advance(1);
        assertTrue(activity.isFinishing());
        assertFalse(AppState.isPlaying());
        // Running the rest of the lifecycle must release the player, which leaves it in END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void linksAndTheAdFollowTheHour() {
        // Hours 2 and 3 show different ads with different links, while the Yaseen and calendar
        // links stay the same for both.
        for (int hour = 2; hour < 4; hour++) {
            URLMediaPlayerActivity activity = listen(hour).get();
            assertEquals(hour == 2 ? R.drawable.masnoon_ad : R.drawable.manzil_ad,
                    HomeTest.imageRes((ImageView) activity.findViewById(R.id.adsArea)));
            assertEquals("https://play.google.com/store/apps/details?id=com.example."
                    + (hour == 2 ? "masnoon.duain" : "manzil"), HomeTest.click(activity, R.id.adsArea).getDataString());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.surah.yaseen",
                    HomeTest.click(activity, R.id.btnYaseen).getDataString());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.urdu.calendar",
                    HomeTest.click(activity, R.id.btnSaudiCal).getDataString());
        }
    }
}
