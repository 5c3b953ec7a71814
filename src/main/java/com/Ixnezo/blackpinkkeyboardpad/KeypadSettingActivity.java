/*
 * Binds three switches on this screen to boolean entries in the default shared preferences,
 * reading each once on create and writing it back on every toggle, with a banner placed below
 * them. Back goes to the start screen. When isinter is "1" and an ad is loaded in BTSapp, the
 * interstitial is shown first. That shared static is cleared once the ad shows, and dismissal asks
 * BTSapp to load the next one before leaving.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Keypad settings: sound, vibration and the key preview popup on key press, each stored in the
 * default preferences under the key that KeySimpleIME reads.
 */
public class KeypadSettingActivity extends KeyMenuActivity {

    /**
     * These strings are the stored preference keys, so changing one leaves values users already
     * saved under the old key unread.
     */
    public static final String SOUND = "keypad_sound";
    public static final String VIBRATE = "keypad_vibrate";
    public static final String PREVIEW = "keypad_preview";

    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keypad_setting);
        setToolbar("Keypad Setting");

        // Set before the bindSwitch calls, which read prefs now and again inside their listeners.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        bindSwitch(R.id.swSoundForKeypadSetting, SOUND, false);
        bindSwitch(R.id.swVibrateForKeypadSetting, VIBRATE, false);
        // Preview defaults to on while sound and vibration default to off, so a fresh install
        // shows only the popup.
        bindSwitch(R.id.swPreviewForKeypadSetting, PREVIEW, true);

        FbInter.getInstance().fb_baner(findViewById(R.id.banner_AdView), getBaseContext());
    }

    /**
     * Shows the stored value of key (defValue when none) and stores each change.
     */
    private void bindSwitch(int id, final String key, boolean defValue) {
        CompoundButton sw = findViewById(id);
        // The stored state is applied before the listener is attached, so this setChecked does not
        // write the default back into preferences.
        sw.setChecked(prefs.getBoolean(key, defValue));
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the new value is stored before the callback
                // returns.
                prefs.edit().putBoolean(key, isChecked).commit();
            }
        });
    }

    /**
     * Back returns home, through the interstitial when isinter is "1" and one is loaded.
     */
    @Override
    public void onBackPressed() {
        // Both conditions must hold; with isinter not "1" or no ad loaded, back goes straight
        // home.
        if (BTSapp.isinter.equals("1") && BTSapp.mInterstitialAd != null) {
            BTSapp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    BTSapp.FBinterLoad(KeypadSettingActivity.this);
                    goHome();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared as soon as the ad shows so no screen tries to show the same ad
                    // again; the next one is requested on dismissal.
                    BTSapp.mInterstitialAd = null;
                }
            });
            BTSapp.mInterstitialAd.show(KeypadSettingActivity.this);
        } else {
            goHome();
        }
    }

    private void goHome() {
        Intent is = new Intent(getApplicationContext(), KeyStartActivity.class);
        // CLEAR_TOP brings back a start screen already in the stack and drops the screens above
        // it; finish removes this screen either way.
        is.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(is);
        finish();
    }
}
