/*
 * Keeps one lazily created instance. Both public entry points pass their ad size to one shared
 * helper, which puts a fresh AdView into the given container and starts loading it.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts banner and native ad views into the screens' containers once the ad config turned ads on
 * (BTSapp.isnative is "1").
 */
public class FbInter {
    private static FbInter instance;

    public static FbInter getInstance() {
        if (instance == null) {
            instance = new FbInter();
        }
        return instance;
    }

    public void fb_baner(LinearLayout container, Context context) {
        addAd(container, context, AdSize.BANNER);
    }

    public void AddNativeView(Context context, LinearLayout container) {
        addAd(container, context, AdSize.MEDIUM_RECTANGLE);
    }

    private void addAd(LinearLayout container, Context context, AdSize size) {
        // A null container, or any isnative value other than "1" (including the empty value before
        // a config is read), leaves the container as it is.
        if (container == null || !"1".equals(BTSapp.isnative)) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(size);
        // Clearing the container first means a repeated call replaces the earlier ad view instead
        // of stacking a second one.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
