package com.Ixnezo.blackpinkkeyboardpad;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The application: holds the ad config that the splash reads and the loaded interstitial, and
 * arms the first photo reminder.
 */
public class BTSapp extends Application {

    public static InterstitialAd mInterstitialAd;
    /**
     * "1" when the config turned the interstitial on.
     */
    public static String isinter = "0";
    /**
     * "1" when the config turned banner and native ads on; empty until a config is read.
     */
    public static String isnative = "";
    public static String interid = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // The photo reminder's first alarm, five minutes ahead, until the photo screen has been
        // opened from the reminder.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fiveMinNoti", true)) {
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, new Intent(this, KeyShowNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5 * 60 * 1000, pendingIntent);
        }
    }

    /**
     * Loads the interstitial of interid into mInterstitialAd.
     */
    public static void FBinterLoad(Context context) {
        InterstitialAd.load(context, interid, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }
}
