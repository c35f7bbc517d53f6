package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class Start extends FragmentActivity implements View.OnClickListener {

    protected ViewPager pager;
    FragmentManager fragmentManager;
    SurahPagerAdapter adapter;
    /**
     * Starts at 142, the pager's last item (page 143); the updater moves it down one page at each
     * listed playback time.
     */
    int currentPage = 142;
    String language;

    int pauseState = 0;
    /** The listed second that last turned a page, so that second turns no more pages. */
    String lastTurn = "";
    /** The shared player that this screen started; a later screen may replace it. */
    MediaPlayer startedPlayer;
    /**
     * Read once when the activity is created, so the even/odd choice of labels and store links
     * stays fixed for the life of this screen.
     */
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    AdView adView;
    com.google.android.gms.ads.AdRequest adRequest;


    private SeekBar seekBar;

    Uri uri;
    Intent intent;
    Button manzilButton, yaseenButton;

    ImageButton pauseButton;
    RelativeLayout controlsBar;
    SharedPreferences prefs;


    ImageView adsImage;

    private Handler stopHandler = new Handler();
    final Handler handler = new Handler();

    /**
     * Truncates to whole seconds. For example, 3725000 ms gives 1 hour, 125000 ms left gives 2
     * minutes, and 5000 ms left gives 5 seconds, so the result is "01:02:05".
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
     * Runs twice a second on the main thread, so a tick that runs late still finds each listed
     * second. It refreshes the seek bar and time labels from AudioPlayer, so AudioPlayer.player
     * must already be set. It is only posted after playResource in UrduAudio mode.
     */
    final Runnable updater = new Runnable() {

        public void run() {
            int duration = AudioPlayer.getDuration();
            seekBar.setMax(duration);
            ((TextView) findViewById(R.id.totalTime)).setText(formatTime(duration));
            int currentDuration = AudioPlayer.getPosition();
            seekBar.setProgress(currentDuration);
            ((TextView) findViewById(R.id.currentTime)).setText(formatTime(currentDuration));
            Log.e("devuser","starting"+formatTime(AudioPlayer.getPosition()));


            // turn back one page at each of these playback positions
            if((formatTime(AudioPlayer.getPosition()).equals("00:00:15") ||
                    formatTime(AudioPlayer.getPosition()).equals("00:01:15") ||
                    formatTime(AudioPlayer.getPosition()).equals("00:02:22") ||
                    formatTime(AudioPlayer.getPosition()).equals("00:03:38")||
                    formatTime(AudioPlayer.getPosition()).equals("00:04:51")||
                    formatTime(AudioPlayer.getPosition()).equals("00:06:10")||
                    formatTime(AudioPlayer.getPosition()).equals("00:07:11")||
                    formatTime(AudioPlayer.getPosition()).equals("00:08:07")||
                    formatTime(AudioPlayer.getPosition()).equals("00:09:08")||
                    formatTime(AudioPlayer.getPosition()).equals("00:10:05")||
                    formatTime(AudioPlayer.getPosition()).equals("00:11:08")||
                    formatTime(AudioPlayer.getPosition()).equals("00:12:18")||
                    formatTime(AudioPlayer.getPosition()).equals("00:13:32")||
                    formatTime(AudioPlayer.getPosition()).equals("00:14:34")||
                    formatTime(AudioPlayer.getPosition()).equals("00:15:36")||
                    formatTime(AudioPlayer.getPosition()).equals("00:16:38")||
                    formatTime(AudioPlayer.getPosition()).equals("00:17:39")) &&
                    !formatTime(AudioPlayer.getPosition()).equals(lastTurn))

            {

                // The times are compared as formatted whole seconds, so a page turn fires on a
                // tick whose position falls inside one of the listed seconds, once for each second.
                Log.e("devuser","current page="+(currentPage));
                lastTurn = formatTime(AudioPlayer.getPosition());
                currentPage = currentPage - 1;

            }


            // Setting the adapter and page again on every tick keeps the visible page in step with
            // currentPage, even when it did not change.
            pager.setAdapter(adapter);
            pager.setCurrentItem(currentPage);


            // Reschedules itself. It stops when onBackPressed or onDestroy removes the callback.
            handler.postDelayed(this, 500);
        }
    };


    @Override
    public void onBackPressed() {
        // Only UrduAudio mode stops playback and the updater and opens MainActivity. In every mode
        // the screen then finishes.
        if (language.equals("UrduAudio")) {
            startActivity(new Intent(this, MainActivity.class));
            AudioPlayer.stop();
            handler.removeCallbacks(updater);
        }


        finish();






    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {



            case R.id.btnManzil:

                // Even hours open the Manzil listing and odd hours the Masnoon Duain listing. This
                // matches the button labels set in onCreate.
                if (hour % 2 == 0) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.manzil");
                } else if (hour % 2 != 0) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.masnoon.duain");
                }

                intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                break;

            case R.id.btnYaseen:

                if (hour % 2 == 0) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.surah.yaseen");
                } else if (hour % 2 != 0) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.asmaulhusna");
                }

                intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);
                break;



            case R.id.adsArea:
                uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.urdu.calendar");

                intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);
                break;




            case R.id.pause:

                // A pauseState of 0 means playing and 1 means paused. The icon always shows the
                // action the next tap will take.
                if (pauseState == 0) {

                    AudioPlayer.pause();
                    pauseButton.setImageResource(R.drawable.ic_action_play);
                    pauseState = 1;

                } else if (pauseState == 1) {

                    AudioPlayer.resume();
                    pauseButton.setImageResource(R.drawable.ic_action_pause);
                    pauseState = 0;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //this will set the activity to full screen mode...
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_SECURE blocks screenshots and showing this window on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_start);

        adView = (AdView) this.findViewById(R.id.adView);
        adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);

        this.pager = (ViewPager)findViewById(R.id.pager);
        fragmentManager = getSupportFragmentManager();
        // The adapter starts with a page count of 143 and shows item currentPage.
        adapter = new SurahPagerAdapter(fragmentManager,this);
        this.pager.setAdapter(adapter);
        this.pager.setCurrentItem(currentPage);

        prefs = getSharedPreferences("AlBaqarah", MODE_PRIVATE);
        prefs.edit();

        pauseButton = (ImageButton) findViewById(R.id.pause);
        pauseButton.setOnClickListener(this);




        seekBar = (SeekBar) findViewById(R.id.seekBar);
        controlsBar = (RelativeLayout) findViewById(R.id.controls_bar);

        adsImage = (ImageView) findViewById(R.id.adsArea);
        adsImage.setOnClickListener(this);


        manzilButton = (Button) findViewById(R.id.btnManzil);
        manzilButton.setOnClickListener(this);

        yaseenButton = (Button) findViewById(R.id.btnYaseen);
        yaseenButton.setOnClickListener(this);

        prefs.getString("activityname", "");
        // The default is "", so language is never null here and the equals checks cannot throw.
        language = prefs.getString("language", "");


            // Audio, the controls bar and the updater only start in UrduAudio mode.
            if (language.equals("UrduAudio")) {
                AudioPlayer.playResource(this, R.raw.sudais_baqarah);
                startedPlayer = AudioPlayer.player;

                controlsBar.setVisibility(View.VISIBLE);
                handler.postDelayed(updater, 1000);
            }


        /////////////////////////////////////other Apps Ads////////////////////////////////
        if (hour % 2 == 0) {

            // Even hours show these labels and odd hours the other pair. This must match the links
            // chosen in onClick.
            yaseenButton.setText("Surah Yaseen");
            manzilButton.setText("Read Manzil");

        } else if (hour % 2 != 0) {

            yaseenButton.setText("99 Asma-ul-Husna");
            manzilButton.setText("Masnoon Duain 300+");
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // However the screen goes, its UrduAudio playback and the updater end with it.
        if (language.equals("UrduAudio")) {
            if (AudioPlayer.player == startedPlayer) {
                AudioPlayer.stop();
            }
            handler.removeCallbacks(updater);
        }
        super.onDestroy();
    }




}
