package com.cytario.surah.baqarah.quran.urdu.english.translation.audio.by.qari.basit.sudais.mishary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a home screen would, under Robolectric (the host here): resolves the launcher
 * activity from the manifest, runs it through its lifecycle and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Showing " + shown.getClass().getSimpleName() + ": "
                + words(shown.getWindow().getDecorView()));
    }

    /** view and the visible views under it, in layout order. */
    static List<View> visible(View view) {
        List<View> views = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            views.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.addAll(visible(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return views;
    }

    /** The words of the visible text views (buttons among them) under view, in layout order. */
    static List<String> words(View view) {
        List<String> words = new ArrayList<>();
        for (View shown : visible(view)) {
            if (shown instanceof TextView && ((TextView) shown).getText().length() > 0) {
                words.add(((TextView) shown).getText().toString());
            }
        }
        return words;
    }
}
