/*
 * Stand-in for Google Mobile Ads' AdView: the ad service is not rebuilt here. It is a plain view
 * usable from a layout that shows a grey strip where an ad would be; loadAd fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
    }
}
