/*
 * Wraps a single static MediaPlayer and mirrors each start, pause and stop into AppState's playing
 * flag. playResource must run before any other method, because the others call the field without a
 * null check.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class AudioPlayer {
    public static MediaPlayer player;

    /**
     * Both this and getDuration return milliseconds, as MediaPlayer reports them, and Start's
     * updater formats them as hh:mm:ss.
     */
    public static Integer getPosition() {
        return player.getCurrentPosition();
    }

    public static Integer getDuration() {
        return player.getDuration();
    }

    public static void pause() {
        player.pause();
        AppState.markStopped();
    }

    public static void playResource(Context c, int resourceId) {
        // Each call releases the previous player and replaces the shared reference with a new
        // player for the given resource.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(c, resourceId);
        new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        if (!player.isPlaying()) {
            player.start();
        }
        AppState.markPlaying();
    }

    public static void resume() {
        player.start();
        AppState.markPlaying();
    }

    public static void stop() {
        player.stop();
        AppState.markStopped();
    }
}
