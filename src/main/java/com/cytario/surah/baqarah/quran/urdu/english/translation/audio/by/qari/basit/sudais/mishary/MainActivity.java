/*
 * Home screen of the app: its buttons store the chosen reading mode in the AlBaqarah shared
 * preferences and then open Start, the audio player, the Quran list, the benefits screen, a share
 * chooser or a store link. Pressing back does not leave directly; it shows a rate dialog whose
 * buttons open the store page or the publisher listing, or close the app's task. The banner image
 * and its link alternate with the hour of day, which is read once when the activity object is
 * constructed.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import java.util.Calendar;

public class MainActivity extends Activity implements View.OnClickListener {

    Button readUrduButton, readEnglishButton, listenReadButton, listenOnlyButton,
            benefitsButton, yaseenButton, shareButton;
    ImageView bannerView;
    SharedPreferences prefs;
    /**
     * Created once in onCreate. onClick writes every preference through this single editor and
     * calls commit(), which writes synchronously before the next activity is started.
     */
    SharedPreferences.Editor prefsEditor;
    AlertDialog rateDialog;
    Button rateYesButton, rateNoButton, ourAppsButton;
    Uri ourAppsUri, bannerUri;
    Intent ourAppsIntent;

    /**
     * Captured once at construction, so the banner image and banner link stay paired for the life
     * of this instance even if the clock moves on. For example, at 14:05 hourOfDay is 14, which is
     * even, so both pick the saudi calendar.
     */
    int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

    public MainActivity() {
        bannerUri = null;
    }

    /**
     * Builds a fresh dialog from the rate_dialog layout on each call and wires its three buttons
     * and its rating bar. rateYesButton and rateNoButton are fields so that the rating listener
     * can reach them.
     */
    public void showRateDialog() {
        rateDialog = new AlertDialog.Builder(MainActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.rate_dialog, null);
        rateDialog.setView(dialogView);
        rateDialog.setCancelable(true);
        rateYesButton = (Button) dialogView.findViewById(R.id.btnYes);
        rateYesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
                Uri uri = Uri
                        .parse("https://play.google.com/store/apps/details?id=com.example.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary&hl=en");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });

        rateNoButton = (Button) dialogView.findViewById(R.id.btnNo);
        rateNoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // finishAffinity needs API 16 and finishAndRemoveTask needs API 21. Below Jelly
                // Bean neither branch runs, so the tap has no effect there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    finishAffinity();

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // Finishes the activity and also removes its task from the recents list.
                    finishAndRemoveTask();

                }

            }

        });

        ourAppsButton = (Button) dialogView.findViewById(R.id.btnOurApps);
        ourAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ourAppsUri = Uri
                        .parse("https://play.google.com/store/apps/developer?id=Example+Publisher");
                ourAppsIntent = new Intent(Intent.ACTION_VIEW, ourAppsUri);
                startActivity(ourAppsIntent);
                rateDialog.dismiss();
            }
        });

        RatingBar ratingBar = (RatingBar) dialogView
                .findViewById(R.id.ratingBar);
        // Layer 2 of a RatingBar's progress drawable is the filled-progress layer. Tinting it with
        // SRC_ATOP turns the selected stars yellow.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                // Makes Yes and No visible on any rating change, whether or not it came from the
                // user, since fromUser is ignored.
                rateYesButton.setVisibility(View.VISIBLE);
                rateNoButton.setVisibility(View.VISIBLE);

            }

        });
        rateDialog.show();
    }

    @Override
    public void onBackPressed() {

        // Back is redirected to the rate dialog instead of finishing, and each press builds and
        // shows a new dialog.
        showRateDialog();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Defaults for the three reading cases. Each writes activityname Start and a language
        // value (Urdu, English or UrduAudio) and commits before starting Start, so the stored
        // values are in place when it opens.
        String activityname = "Start";
        String language = "English";

        switch (v.getId()) {
            case R.id.btReadUrdu:

                prefsEditor.putString("activityname", activityname);
                language = "Urdu";
                prefsEditor.putString("language", language);
                prefsEditor.commit();

                intent = new Intent(MainActivity.this, Start.class);
                startActivity(intent);

                break;
            case R.id.btReadEnglish:
                prefsEditor.putString("activityname", activityname);
                language = "English";
                prefsEditor.putString("language", language);
                prefsEditor.commit();

                intent = new Intent(MainActivity.this, Start.class);
                startActivity(intent);

                break;
            case R.id.btListenRead:

                activityname = "Start";
                prefsEditor.putString("activityname", activityname);
                language = "UrduAudio";
                prefsEditor.putString("language", language);
                prefsEditor.commit();

                intent = new Intent(MainActivity.this, Start.class);
                startActivity(intent);
                break;
            case R.id.btListenOnly:

                // The audio index is reset to 0 after startActivity, but the commit still runs
                // inside this handler. The new activity's onCreate runs on a later main-thread
                // message, after this handler returns.
                intent = new Intent(MainActivity.this, URLMediaPlayerActivity.class);
                startActivity(intent);
                prefsEditor.putInt("audioindex", 0);
                prefsEditor.commit();

                break;
            case R.id.btYaseen:

                intent = new Intent(MainActivity.this, Quran.class);
                startActivity(intent);
                break;
            case R.id.btShare:

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody1 = "https://play.google.com/store/apps/details?id=com.example.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Surah Baqarah - Android App");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download from this link:" + "\n" + shareBody1);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;

            case R.id.btBenefits:

                intent = new Intent(MainActivity.this, Fazilat.class);
                startActivity(intent);

                break;


            case R.id.ivBanner:

                // Uses the same hourOfDay as onCreate: an even hour opens the listing that goes
                // with saudi_banner, and an odd hour opens the one that goes with islamic_cal_ad.
                if (hourOfDay % 2 == 0) {
                    bannerUri = Uri
                            .parse("https://play.google.com/store/apps/details?id=com.example.urdu.calendar.islamic.saudi.english.calendar");
                } else if (hourOfDay % 2 != 0) {
                    bannerUri = Uri
                            .parse("https://play.google.com/store/apps/details?id=com.example.islamic.calendar.urdu.english.urducalendar2018");
                }
                intent = new Intent(Intent.ACTION_VIEW, bannerUri);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the framework throws
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // The private preferences file AlBaqarah holds the activityname, language and audioindex
        // values that onClick writes.
        prefs = getSharedPreferences("AlBaqarah", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        readUrduButton = (Button) findViewById(R.id.btReadUrdu);
        readUrduButton.setOnClickListener(this);
        readEnglishButton = (Button) findViewById(R.id.btReadEnglish);
        readEnglishButton.setOnClickListener(this);
        listenReadButton = (Button) findViewById(R.id.btListenRead);
        listenReadButton.setOnClickListener(this);
        listenOnlyButton = (Button) findViewById(R.id.btListenOnly);
        listenOnlyButton.setOnClickListener(this);
        benefitsButton = (Button) findViewById(R.id.btBenefits);
        benefitsButton.setOnClickListener(this);
        yaseenButton = (Button) findViewById(R.id.btYaseen);
        yaseenButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.btShare);
        shareButton.setOnClickListener(this);

        bannerView = (ImageView) findViewById(R.id.ivBanner);
        bannerView.setOnClickListener(this);

        // An even hour shows saudi_banner and any other hour shows islamic_cal_ad. For example,
        // hourOfDay 9 gives 9 % 2 = 1, so the calendar ad is shown.
        if (hourOfDay % 2 == 0) {
            bannerView.setImageResource(R.drawable.saudi_banner);
        } else if (hourOfDay % 2 == 0) {
            return;
        } else {
            bannerView.setImageResource(R.drawable.islamic_cal_ad);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("demo", "in start");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("demo", "in stop");
    }
}
