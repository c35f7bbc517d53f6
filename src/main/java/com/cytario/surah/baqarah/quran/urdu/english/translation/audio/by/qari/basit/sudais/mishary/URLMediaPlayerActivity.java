/*
 * Plays the raw sudais_baqarah resource on its own MediaPlayer, separate from AudioPlayer's shared
 * one, and sets AppState's playing flag as it starts and pauses. onCreate creates and starts the
 * player, then fires the prepared listener by hand, which binds the seek bar and starts
 * progressUpdater; that runnable refreshes the bar and time labels every 10 ms until onDestroy
 * removes it. Back and onDestroy release the player and null the field, and completion finishes
 * the screen, which leads to onDestroy.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class URLMediaPlayerActivity extends Activity implements View.OnClickListener{

    /**
     * Null once onBackPressed or onDestroy has released it; progressUpdater and onDestroy check
     * for that, while the button handlers and seek methods use it directly.
     */
    private MediaPlayer player;
    private SeekBar seekBar;
    SharedPreferences prefs;
    com.google.android.gms.ads.AdRequest adRequest;
    AdView adView;
    ImageButton pauseButton;
    Uri uri;
    Intent intent;

    ImageView coverImage,adsImage;

    Button yaseenButton,saudiCalButton;

    /**
     * 0 while playing and 1 while paused; the pause button flips it and swaps its icon to play or
     * pause to match.
     */
    int pauseState = 0;
    /**
     * Read once when the activity object is built, so the ad image chosen in onCreate and the link
     * opened by tapping it use the same parity even if the hour changes later: an even hour pairs
     * the masnoon image with the masnoon link.
     */
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but the player is released here as well so it
        // stops at once; onDestroy then finds the field null and skips its own release.
        super.onBackPressed();
        if (player != null) {
            player.reset();
            player.release();
            player = null;
            AppState.markStopped();
        }


        finish();

    }

    @Override
    protected void onDestroy() {
        // However the screen closes, the updater stops and the player is released.
        handler.removeCallbacks(progressUpdater);
        // The null check keeps a player already released by onBackPressed from being released
        // twice.
        if (player != null) {
            player.release();
            player = null;
            AppState.markStopped();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {



            // Same parity test as the image set in onCreate, so the tapped ad leads to the app it
            // shows.
            case R.id.adsArea:
                if (hour % 2 == 0) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.masnoon.duain");
                } else if (hour % 2 != 0) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.manzil");
                }

                intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                break;



            case R.id.btnSaudiCal:

                uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.urdu.calendar");
                intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                break;

            case R.id.btnYaseen:

                uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.surah.yaseen");
                intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                break;


            case R.id.pause:
                if (pauseState == 0) {
                    player.pause();
                    AppState.markStopped();
                    pauseButton.setImageResource(R.drawable.ic_action_play);
                    pauseState = 1;

                } else if (pauseState == 1) {


                    player.start();
                    AppState.markPlaying();

                    pauseButton.setImageResource(R.drawable.ic_action_pause);
                    pauseState = 0;
                }
                break;
        }




    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //this will set the activity to full screen mode...
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);




        getIntent();
        // Shown before the layout is set and not cancelable; it is only dismissed inside the
        // prepared listener below.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.app_name));
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        setContentView(R.layout.activity_media_player);

        prefs = getSharedPreferences("AlBaqarah", MODE_PRIVATE);
        prefs.getInt("audioindex", 0);

        // MediaPlayer.create returns a player that is already prepared, which is why start can be
        // called straight away without waiting for a callback.
        player = MediaPlayer.create(this, R.raw.sudais_baqarah);
        // show the reciter name
        TextView textView = (TextView) this.findViewById(R.id.now_playing_text);
        textView.setText("Abdur Rahman Sudais");

        // close the player screen when the audio finishes
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing the screen leads to onDestroy, which releases the player and stops
                // progressUpdater.
                AppState.markStopped();
                URLMediaPlayerActivity.this.finish();
            }
        });

        //playing the audio file
        player.start();
        AppState.markPlaying();

        coverImage = (ImageView) findViewById(R.id.coverImage);
        String uri = "android.resource://" + getPackageName() + "/" + R.drawable.sudais_photo;


        // The player is already prepared, so the listener is also run here at once.
        MediaPlayer.OnPreparedListener onPrepared = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();

                // The seek bar must be bound before progressUpdater runs, since the updater calls
                // setMax and setProgress on it without a null check.
                seekBar = (SeekBar) findViewById(R.id.seekBar);

                // start updating the seek bar and time labels
                progressUpdater.run();
                dialog.dismiss();

            }
        };
        player.setOnPreparedListener(onPrepared);
        onPrepared.onPrepared(player);



        pauseButton = (ImageButton) findViewById(R.id.pause);
        pauseButton.setOnClickListener(this);


        yaseenButton = (Button) findViewById(R.id.btnYaseen);
        yaseenButton.setOnClickListener(this);

        saudiCalButton = (Button) findViewById(R.id.btnSaudiCal);
        saudiCalButton.setOnClickListener(this);

        adsImage = (ImageView) findViewById(R.id.adsArea);
        adsImage.setOnClickListener(this);

        if (hour % 2 == 0) {

            adsImage.setImageResource(R.drawable.masnoon_ad);
        } else if (hour % 2 != 0) {

            adsImage.setImageResource(R.drawable.manzil_ad);
        }

        adView = (AdView) this.findViewById(R.id.adView);
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);


    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to at least two digits,
     * dropping any fraction of a second; for example 3,723,000 ms gives 1 hour, then a 123,000 ms
     * remainder of 2 minutes and 3 seconds, so "01:02:03".
     */
    private String formatTime(long millis) {
        StringBuffer buf = new StringBuffer();

        long hours = (millis / (1000 * 60 * 60));
        long minutes = ((millis % (1000 * 60 * 60)) / (1000 * 60));
        long seconds = (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf.append(String.format("%02d", hours))
                .append(":")
                .append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    /**
     * Created on the thread that builds the activity, so posted runnables run on the UI thread and
     * may touch views.
     */
    private Handler handler = new Handler();
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The first tick comes from the prepared listener; each later one is posted by the
            // tick before it.
            if (player != null) {
                int duration = player.getDuration();

                seekBar.setMax(duration);
                ((TextView) findViewById(R.id.totalTime)).setText(formatTime(duration));

                int currentDuration = player.getCurrentPosition();
                seekBar.setProgress(currentDuration);


                ((TextView) findViewById(R.id.currentTime)).setText(formatTime(currentDuration));


                // A fresh listener replaces the previous one on every tick; the fromUser test
                // keeps the updater's own setProgress calls from seeking the player to where it
                // already is.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (player != null && fromUser) {
                            player.seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

            }
            // Reschedules even when the player is null, until onDestroy removes it.
            handler.postDelayed(this, 10);
        }
    };




    public void play(View view) {
        player.start();
        AppState.markPlaying();
    }

    public void stop(View view) {
        // Seeking to 0 and pausing, rather than calling MediaPlayer.stop, keeps the player
        // prepared, so play can start it again from the beginning.
        player.seekTo(0);
        player.pause();
        AppState.markStopped();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Jumps 5,000 ms, clamped to the duration: at 3,598,000 ms of a 3,600,000 ms track the target
     * 3,603,000 is too far, so the seek goes to 3,600,000.
     */
    public void seekForward(View view) {
        // "Forward" button click listener

        int currentPosition = player.getCurrentPosition();
        // Forward song
        if (currentPosition + 5000 <= player.getDuration()) {
            player.seekTo(currentPosition + 5000);
        } else {
            // Forward to end position
            player.seekTo(player.getDuration());
        }
    }

    /**
     * Mirror of seekForward: steps back 5,000 ms but not below zero, so from 3,000 ms the target
     * -2,000 becomes 0.
     */
    public void seekBackward(View view) {
        int currentPosition = player.getCurrentPosition();
        // Backward song
        if (currentPosition - 5000 >= 0) {
            player.seekTo(currentPosition - 5000);
        } else {
            // Backward to starting position
            player.seekTo(0);
        }
    }

}
