/*
 * Robolectric tests of the home screen and the screens it opens: the button list, the banner
 * chosen by the hour, the benefits text, the Quran listing screen, the share chooser and the rate
 * dialog shown on back. MediaPlayerTest and StartTest also call the static helpers home, click and
 * imageRes, so any change to them affects those tests too.
 */
package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static MainActivity home(int hour) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // hourOfDay is set on the activity before setup runs its lifecycle, so the banner is
        // chosen for the given hour instead of the clock's.
        controller.get().hourOfDay = hour;
        return controller.setup().get();
    }

    static Intent click(Activity activity, int id) {
        // Returns the intent the click started, or null if it started none. Each call takes the
        // next entry off the shadow's list of started activities, so an older start cannot be read
        // twice.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static int imageRes(ImageView view) {
        // Gives the resource id the drawable was created from, so tests compare ids instead of
        // bitmaps.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsButtonsAndTheBannerOfTheHourThatLinksToItsListing() {
        // Hours 10 and 13 are expected to show different banners, and each banner links to its own
        // store listing.
        MainActivity even = home(10);
        // Launcher.words lists the non-empty visible texts in layout order. This assertion
        // therefore also fixes the order of the buttons and checks that no other text shows.
        assertEquals(Arrays.asList("Read with Urdu", "Read with English", "Listen & Read", "Listen Only",
                "Benefits", "Read Quran", "Share"), Launcher.words(even.getWindow().getDecorView()));
        assertEquals(R.drawable.saudi_banner, imageRes(even.bannerView));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.urdu.calendar.islamic.saudi.english.calendar",
                click(even, R.id.ivBanner).getDataString());

        MainActivity odd = home(13);
        assertEquals(R.drawable.islamic_cal_ad, imageRes(odd.bannerView));
        Intent view = click(odd, R.id.ivBanner);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.islamic.calendar.urdu.english.urducalendar2018",
                view.getDataString());
    }

    @Test
    public void benefitsShowsItsText() {
        Intent benefits = click(home(1), R.id.btBenefits);
        Fazilat fazilat = Robolectric.buildActivity(Fazilat.class, benefits).setup().get();
        // Only checks that the benefits text is among the shown words, not where it appears.
        assertTrue(Launcher.words(fazilat.getWindow().getDecorView()).contains(fazilat.getString(R.string.fazilat_text)));
    }

    @Test
    public void quranScreenOpensAListingForEachTileAndCloses() {
        Intent open = click(home(1), R.id.btYaseen);
        ActivityController<Quran> controller = Robolectric.buildActivity(Quran.class, open).setup();
        Quran quran = controller.get();
        ActionBar bar = quran.getSupportActionBar();
        assertEquals("Read Quran", bar.getTitle());
        // Masks the display options so the assertion holds only if the up arrow is enabled.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        Set<String> links = new HashSet<>();
        // There are twelve tiles. Collecting their links in a set and expecting a size of 12
        // checks that no two tiles share a link.
        for (int id : new int[] {R.id.ivYaseen, R.id.ivRahman, R.id.ivMulk, R.id.ivBaqarah, R.id.ivMuzammil,
                R.id.ivWaqiah, R.id.ivPara1, R.id.ivPara30, R.id.ivManzil, R.id.ivKahf, R.id.btnFullQuran,
                R.id.btnNoorani}) {
            Intent link = click(quran, id);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertTrue(link.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example."));
            links.add(link.getDataString());
        }
        assertEquals(12, links.size());

        // The up arrow and back must each finish the screen. Back is tested on a fresh instance
        // because the first one is already finishing.
        assertTrue(shadowOf(quran).clickMenuItem(android.R.id.home));
        assertTrue(quran.isFinishing());
        Quran again = Robolectric.buildActivity(Quran.class, open).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void shareOffersTheLinkInAChooser() {
        Intent chooser = click(home(1), R.id.btShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Surah Baqarah - Android App", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.example.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary"));
    }

    @Test
    public void backShowsTheRateDialogWhoseButtonsDoTheirJobs() {
        MainActivity home = home(1);
        home.onBackPressed();
        // The rate buttons stay hidden until a rating is given; setting 4 stars shows them.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, home.rateYesButton.getVisibility());
        assertEquals(View.GONE, home.rateNoButton.getVisibility());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals(View.VISIBLE, home.rateYesButton.getVisibility());
        assertEquals(View.VISIBLE, home.rateNoButton.getVisibility());

        // Yes closes the dialog and opens the app's store page. Each later back reopens the
        // dialog, so the next button can be clicked.
        home.rateYesButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary&hl=en",
                shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        home.ourAppsButton.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Publisher",
                shadowOf(home).getNextStartedActivity().getDataString());

        home.onBackPressed();
        // No finishes the home activity.
        home.rateNoButton.performClick();
        assertTrue(home.isFinishing());
    }
}
