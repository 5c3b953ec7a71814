/*
 * Drives the start screen and the screens reached from it under Robolectric. It covers the storage
 * permission request, first-start seeding of languages and templates, the enable and select
 * buttons with their focus animations, the reminder posted on pause, the share, rate and more-apps
 * links, and going home from the font and language screens. Static state on BTSapp and KeyUtils
 * persists between tests, so reset restores it before each one. loadInterstitial runs BTSapp's own
 * load, while UnshownAd is an ad whose show reports failure; PickerShadow records the picker call
 * instead of showing a dialog.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Registering PickerShadow here makes every InputMethodManager in these tests use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.PickerShadow.class)
public class HomeTest {

    /** Records the input-method picker, which the system would show. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static so tests read it without reaching the shadow instance, which is why reset clears
         * it before each test.
         */
        static boolean pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown = true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Cleared before each test so languages, templates and ad fields set by earlier tests do
        // not carry into this one.
        KeyUtils.langueges.clear();
        KeyUtils.TemplatsArray.clear();
        BTSapp.isinter = "0";
        BTSapp.isnative = "";
        BTSapp.interid = "";
        BTSapp.mInterstitialAd = null;
        PickerShadow.pickerShown = false;
        // Granted by default so home does not ask for storage; the permission test denies it
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A device always has some default keyboard.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.other/.Ime");
    }

    /**
     * Runs BTSapp's load with a non-empty id and idles the main looper, so the load has completed
     * and set mInterstitialAd before this returns.
     */
    private static void loadInterstitial() {
        BTSapp.interid = "stub-interstitial";
        BTSapp.FBinterLoad(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(BTSapp.mInterstitialAd);
    }

    /** An interstitial that fails to show. */
    private static class UnshownAd extends InterstitialAd {
        /**
         * Only the callback is kept, so show can report failure through it at once.
         */
        private FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(android.app.Activity activity) {
            // Reports failure instead of showing, so the tests see callers drop the ad and still
            // carry out the tap.
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));
        }
    }

    @Test
    public void storageIsAskedForAndADenialIsNotAskedAgainWithoutAPrompt() {
        // Denied before home starts so that onCreate asks for storage.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        KeyStartActivity home = Robolectric.setupActivity(KeyStartActivity.class);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Answering with a denial must not start a new request, so the last recorded request stays
        // the same object.
        home.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void firstStartSeedsLanguagesAndTemplatesAndShowsTitleAndAds() {
        // isnative "1" makes home fill all four banner containers checked below.
        BTSapp.isnative = "1";
        KeyStartActivity home = Robolectric.setupActivity(KeyStartActivity.class);
        TextView title = home.findViewById(R.id.toolbar_title);
        assertEquals(home.getString(R.string.app_name), title.getText().toString());
        assertEquals(KeyHelper.txtface, title.getTypeface());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // First start stores the three English layouts as a JSON array of name.index strings and
        // sets both CurrLang and SelectLang to 0.
        assertEquals("[\"English.0\",\"English(AZERTY).1\",\"English(QWERTZ).2\"]", prefs.getString("SelectedLanguages", null));
        assertEquals(0, prefs.getInt("CurrLang", -1));
        assertEquals(0, prefs.getInt("SelectLang", -1));
        // The stored template set must match KeyUtils.TemplatsArray in size after start.
        assertEquals(KeyUtils.TemplatsArray.size(), prefs.getStringSet("templates", null).size());
        for (int id : new int[]{R.id.banner_container, R.id.banner_container2, R.id.banner_container3, R.id.banner_container4}) {
            assertEquals(1, ((LinearLayout) home.findViewById(id)).getChildCount());
        }
    }

    @Test
    public void enableButtonOpensInputMethodSettingsAfterTheInterstitial() {
        // Loaded before home starts so the enable button finds an ad to show.
        loadInterstitial();
        KeyStartActivity home = Robolectric.setupActivity(KeyStartActivity.class);
        home.findViewById(R.id.btnEnableKeyboardForStartActivity).performClick();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        // Shown and cleared; dismissal asked for the next one.
        assertNull(BTSapp.mInterstitialAd);
        // Idling lets the load requested on dismissal finish, putting a new ad in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(BTSapp.mInterstitialAd);
    }

    @Test
    public void selectButtonOpensTheInputMethodPicker() {
        KeyStartActivity home = Robolectric.setupActivity(KeyStartActivity.class);
        home.findViewById(R.id.btnSetInputForStartActivity).performClick();
        // The picker is a system dialog, not an activity, so nothing lands in the started-activity
        // queue.
        assertTrue(PickerShadow.pickerShown);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private void enableKeyboard(boolean selected) {
        // An input method for this package's KeySimpleIME; its getId is the value
        // DEFAULT_INPUT_METHOD must hold for the keyboard to count as selected.
        InputMethodInfo ime = new InputMethodInfo(app.getPackageName(), KeySimpleIME.class.getName(), "keyboard", null);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        ((ShadowInputMethodManager) shadowOf(imm)).setEnabledInputMethodInfoList(Collections.singletonList(ime));
        // With selected false another input method stays default, giving the
        // enabled-but-not-selected state.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                selected ? ime.getId() : "com.other/.Ime");
    }

    @Test
    public void focusAnimatesTheNextSetupStep() {
        KeyStartActivity home = Robolectric.setupActivity(KeyStartActivity.class);
        // Focus picks the step to animate: enable while the keyboard is not enabled, select once
        // it is enabled but not default, and neither once it is default.
        home.onWindowFocusChanged(true);
        assertNotNull(home.enableKeyboardbtn.getAnimation());
        assertNull(home.setInputMethodbtn.getAnimation());

        enableKeyboard(false);
        home.onWindowFocusChanged(true);
        assertNull(home.enableKeyboardbtn.getAnimation());
        assertNotNull(home.setInputMethodbtn.getAnimation());

        enableKeyboard(true);
        home.onWindowFocusChanged(true);
        assertNull(home.setInputMethodbtn.getAnimation());
    }

    @Test
    public void leavingHomeWithTheKeyboardEnabledButNotSelectedPostsTheReminder() {
        enableKeyboard(false);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.other.app";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        ActivityController<KeyStartActivity> controller = Robolectric.buildActivity(KeyStartActivity.class).setup();
        controller.get().onWindowFocusChanged(true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(KeyUtils.NOTIFICATION_ID));
        // Pause is what posts the reminder, so nothing is there after focus alone.
        controller.pause();
        Notification n = shadowOf(nm).getNotification(KeyUtils.NOTIFICATION_ID);
        assertEquals("Set Input Method", n.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void reminderNotPostedWhenTheKeyboardIsSelected() {
        enableKeyboard(true);
        ActivityController<KeyStartActivity> controller = Robolectric.buildActivity(KeyStartActivity.class).setup();
        controller.get().onWindowFocusChanged(true);
        // The whole teardown, not just pause, is run and must post nothing.
        controller.pause().stop().destroy();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void shareRateAndMoreAppsOpenTheirLinks() {
        KeyStartActivity home = Robolectric.setupActivity(KeyStartActivity.class);
        home.findViewById(R.id.ShareAppActivity).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the share string followed directly by package_name, with nothing
        // between them.
        assertEquals(KeyHelper.share_string + KeyHelper.package_name, share.getStringExtra(Intent.EXTRA_TEXT));
        home.onOptionsItemSelected(new RoboMenuItem(R.id.rateus));
        // Rate from the options menu opens package_name as the intent's data.
        assertEquals(KeyHelper.package_name, shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.MoreAppActivity).performClick();
        assertEquals(KeyHelper.account_string, shadowOf(home).getNextStartedActivity().getDataString());

        // Once unresolvable intents are refused, the rate button falls back to a toast and starts
        // nothing.
        shadowOf(app).checkActivities(true);
        home.findViewById(R.id.RateUsActivity).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void keyMainActivityShowsTheKeyboardLayout() {
        KeyMainActivity main = Robolectric.setupActivity(KeyMainActivity.class);
        assertNotNull(main.findViewById(R.id.keyboard));
        assertNotNull(main.findViewById(R.id.ivKeyboardPhoto));
    }

    @Test
    public void backAndUpOnFontAndLanguageScreensReturnHome() {
        // Both screens are built from an intent carrying fontflg false.
        for (Class<? extends android.app.Activity> screen : new Class[]{KeyFontActivity.class, KeyLangActivity.class}) {
            // Without the interstitial turned on: straight home.
            android.app.Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("fontflg", false)).setup().get();
            activity.onBackPressed();
            assertEquals(KeyStartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // Turned on and loaded: Up shows it first, then goes home.
            BTSapp.isinter = "1";
            // Loaded after the screen exists, so only the Up press meets the ad.
            loadInterstitial();
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            // Null shows the ad was shown and cleared before the screen went home.
            assertNull(BTSapp.mInterstitialAd);
            assertEquals(KeyStartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Reset so the next screen's back check again runs with the interstitial off.
            BTSapp.isinter = "0";
        }
    }

    @Test
    public void anInterstitialThatFailsToShowIsDroppedAndTheTapGoesOn() {
        // Placed before home starts; its failed show must still let the tap reach the settings
        // screen, and the ad must be cleared.
        BTSapp.mInterstitialAd = new UnshownAd();
        KeyStartActivity home = Robolectric.setupActivity(KeyStartActivity.class);
        home.findViewById(R.id.btnEnableKeyboardForStartActivity).performClick();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(BTSapp.mInterstitialAd);

        // Built with NotificationFlg false, as when the screen is opened from home.
        KeyChooseImageActivity photo = Robolectric.buildActivity(KeyChooseImageActivity.class, new Intent().putExtra("NotificationFlg", false)).setup().get();
        BTSapp.mInterstitialAd = new UnshownAd();
        photo.findViewById(R.id.btnGalleryForImageChooseAct).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(photo).getNextStartedActivityForResult().intent.getAction());

        // With isinter on, back and Up each get a fresh failing ad and must still go home.
        BTSapp.isinter = "1";
        for (Class<? extends android.app.Activity> screen : new Class[]{KeyFontActivity.class, KeyLangActivity.class}) {
            android.app.Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("fontflg", false)).setup().get();
            BTSapp.mInterstitialAd = new UnshownAd();
            activity.onBackPressed();
            assertEquals(KeyStartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            BTSapp.mInterstitialAd = new UnshownAd();
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertEquals(KeyStartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
