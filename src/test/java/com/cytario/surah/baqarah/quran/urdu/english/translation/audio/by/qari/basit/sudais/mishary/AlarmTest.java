/*
 * Robolectric tests of the alarm path: a broadcast to AlarmReceiver should start AlarmService only
 * while no audio plays, and the service should post a notification that opens MainActivity. Before
 * each test, every media source is given a length of 60 seconds and AppState is marked stopped, so
 * playback from an earlier test cannot block the alarm.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registerAudio() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60 * 1000, 0));
        AppState.markStopped();
    }

    /** Fires an alarm set for AlarmReceiver and returns the service it started, or null. */
    Intent fireAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, 0,
                PendingIntent.getBroadcast(app, 0, new Intent(app, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE));
        // The test sends the scheduled operation itself instead of waiting for the alarm time.
        // idle then runs the receiver on the main looper before the started service is read.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Null here means the receiver started no service, and noAlarmServiceWhilePlaybackRuns
        // relies on that.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void alarmPostsANotificationThatOpensTheHomeScreen() throws Exception {
        Intent started = fireAlarm();
        // The service is built from the started intent, and onHandleIntent is called directly, so
        // its work runs on the test thread.
        AlarmService service = Robolectric.buildService(AlarmService.class, started).create().get();
        service.onHandleIntent(started);

        // The notification is expected under id 1, with the default alarm sound and the app logo
        // as its small icon.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        assertEquals("Surah Rahman Alert", shadowOf(notification).getContentTitle());
        assertEquals("Its your time to Recite Surah Rahman & get Allah's blessings.. JazakAllah.",
                shadowOf(notification).getContentText());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), notification.sound);
        assertEquals(R.drawable.baqarah_logo, notification.getSmallIcon().getResId());

        // Sending the notification's content intent must start MainActivity.
        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noAlarmServiceWhilePlaybackRuns() throws Exception {
        // Two kinds of playback are checked: direct AudioPlayer playback and the listen-only
        // screen. While each runs, an alarm starts nothing; once it stops, the alarm starts
        // AlarmService again.
        AudioPlayer.playResource(app, R.raw.sudais_baqarah);
        assertNull(fireAlarm());
        AudioPlayer.stop();
        assertEquals(AlarmService.class.getName(), fireAlarm().getComponent().getClassName());

        URLMediaPlayerActivity listening = MediaPlayerTest.listen(1).get();
        assertNull(fireAlarm());
        // Back on the player screen must end playback, since the next alarm is expected to start
        // the service.
        listening.onBackPressed();
        assertEquals(AlarmService.class.getName(), fireAlarm().getComponent().getClassName());
    }
}
