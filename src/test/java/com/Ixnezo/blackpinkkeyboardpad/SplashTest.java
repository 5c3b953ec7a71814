/*
 * Tests KeySplashActivity's ad-config fetch against a local AdConfigServer, a bad body, a closed
 * port, or no network. Every case must still end by opening KeyStartActivity. runSplash polls the
 * main looper until that start happens. runSplashAgainst points KeyHelper.ads_config_url at a
 * server for a single run. reset turns the BTSapp ad flags off before each test.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AdConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void reset() {
        BTSapp.isinter = "0";
        BTSapp.isnative = "";
        BTSapp.interid = "";
        BTSapp.mInterstitialAd = null;
    }

    /** Runs the splash until it opens the next screen, or 10 s pass. */
    private static KeySplashActivity runSplash() throws InterruptedException {
        KeySplashActivity splash = Robolectric.setupActivity(KeySplashActivity.class);
        Intent next = null;
        // 200 rounds of 50 ms give about 10 s. The real sleep lets background work such as the
        // HTTP fetch proceed, and idling the main looper then runs whatever it posted.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(KeyStartActivity.class.getName(), next.getComponent().getClassName());
        return splash;
    }

    private static void runSplashAgainst(String body) throws Exception {
        // A null body serves stubs/ads.json; any other string is served as given.
        AdConfigServer server = body == null ? AdConfigServer.start() : AdConfigServer.start(body);
        KeyHelper.ads_config_url = server.url();
        try {
            runSplash();
        } finally {
            server.stop();
        }
    }

    @Test
    public void onlineConfigTurnsTheInterstitialOnAndOpensHome() throws Exception {
        runSplashAgainst(null);
        assertEquals("1", BTSapp.isinter);
        assertEquals("1", BTSapp.isnative);
        // The stub InterstitialAd.load posts its result to the main looper, so one more idle is
        // needed before the ad is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(BTSapp.mInterstitialAd);
    }

    @Test
    public void offlineTheProgressBarRunsThenHomeOpens() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network puts the splash on its offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        long start = System.currentTimeMillis();
        KeySplashActivity splash = runSplash();
        // Even offline, home opens only after at least 3.5 s.
        assertTrue(System.currentTimeMillis() - start >= 3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, ((ProgressBar) splash.findViewById(R.id.progress_limit)).getProgress());
        assertNull(BTSapp.mInterstitialAd);
    }

    @Test
    public void badOrMissingConfigShowsItsToastAndStillOpensHome() throws Exception {
        runSplashAgainst("<html>not json</html>");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));

        // Valid JSON without an "ads" object is a parsing error too.
        runSplashAgainst("{}");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));

        // Started and stopped at once, so its URL points at a closed port and the fetch fails to
        // connect.
        AdConfigServer closed = AdConfigServer.start("");
        closed.stop();
        KeyHelper.ads_config_url = closed.url();
        runSplash();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Couldn't get json from server"));
        // A failed fetch leaves the flag at the "0" set by reset.
        assertEquals("0", BTSapp.isinter);
        assertNull(BTSapp.mInterstitialAd);
    }
}
