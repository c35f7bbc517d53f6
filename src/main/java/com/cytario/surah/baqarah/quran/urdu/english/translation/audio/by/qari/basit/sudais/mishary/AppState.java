package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.app.Application;

/**
 * Class that represents a state of the app.
 * Static methods of this class can be used to update or check the state anywhere within the application.
 */
public class AppState extends Application {
    /**
     * A plain static flag that only markPlaying and markStopped change. Nothing here ties it to
     * the actual player state.
     */
    private static boolean playing = false;

    public static void markStopped() {
        playing = false;
    }

    public static void markPlaying() {
        playing = true;
    }

    public static boolean isPlaying() {
        return playing;
    }
}
