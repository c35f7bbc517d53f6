/*
 * Runs on the IntentService worker thread for each start request and posts one alarm notification.
 * onHandleIntent builds a pending intent that reopens MainActivity with an isLaunch extra. It then
 * builds a notification with the default alarm sound and the app logo as both small and large
 * icon, and posts it.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class AlarmService extends IntentService {

    private NotificationManager notificationManager;
    private PendingIntent contentIntent;

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("BANANEALARM", "Alarm Service has started.");
        Context context = this.getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("isLaunch", true);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context
        // rather than from an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every run reuse the same PendingIntent and
        // replace its extras instead of creating another one.
        contentIntent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri alarmSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_ALARM);


        /* Access Android API resources (strings, colors, etc.) */
        final Resources res = this.getResources();

        /* Access a Bitmap icon for the LargeIcon notification image */
        Bitmap b = BitmapFactory.decodeResource(res, R.drawable.baqarah_logo);

        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.drawable.baqarah_logo);
        builder.setLargeIcon(b);
        builder.setTicker("Surah Rahman Alert");
        builder.setAutoCancel(true);
        builder.setContentTitle("Surah Rahman Alert");
        builder.setContentText("Its your time to Recite Surah Rahman & get Allah's blessings.. JazakAllah.");
        builder.setSound(alarmSound);
        notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


        // The fixed id 1 makes a new alarm replace the previous notification instead of stacking,
        // and setAutoCancel removes it once it is tapped.
        notificationManager.notify(1, builder.build());
        Log.i("BANANEALARM", "Notifications sent.");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
