/*
 * Receives the alarm broadcast and starts AlarmService to post the reminder notification, but only
 * when AppState reports that nothing is playing; otherwise the alarm is dropped with no
 * notification.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("BANANEALARM", "BroadcastReceiver has received alarm intent.");

        if(!AppState.isPlaying()) {
            Intent serviceIntent = new Intent(context, AlarmService.class);
            context.startService(serviceIntent);
        }
    }
}
