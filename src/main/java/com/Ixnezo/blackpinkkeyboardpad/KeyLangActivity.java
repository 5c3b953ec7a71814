/*
 * Shows the keyboard language picker: it builds a fixed list of language names, hands it to
 * LangAdapter and places a banner ad under a custom toolbar. Before the list is shown, onCreate
 * seeds the shared KeyUtils.langueges list with the three English layouts when that list is empty,
 * then calls KeyUtils.setLangAdapter. The Back key and the toolbar home button leave by the same
 * path: an interstitial from BTSapp when it is enabled and loaded, then KeyStartActivity with
 * CLEAR_TOP, and this screen is finished. The options menu offers share, more-apps and rate links
 * from KeyHelper.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Ixnezo.blackpinkkeyboardpad.KeyBoardadapter.LangAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;

public class KeyLangActivity extends AppCompatActivity {

    ListView langlist;
    /**
     * Filled only by addLanguages, and empty again with each new activity instance.
     */
    ArrayList<String> langs = new ArrayList<String>();

    /**
     * Appends 46 entries in this order, so a second call on the same instance would duplicate
     * them. Positions 0 to 2 are the three English layouts that onCreate also seeds into KeyUtils.
     */
    public void addLanguages() {
        langs.add("English");
        langs.add("English(AZERTY)");
        langs.add("English(QWERTZ)");
        langs.add("Arabic");
        langs.add("Bulgarian");
        langs.add("Catalan");
        langs.add("Croatian");
        langs.add("Czech");
        langs.add("Danish");
        langs.add("Dutch");
        langs.add("Dutch(Belgi\u00eb)");
        langs.add("French");
        langs.add("Finnish");
        langs.add("Georgian");
        langs.add("German");
        langs.add("Greek");
        langs.add("Hebrew");
        langs.add("Hindi");
        langs.add("Hungarian");
        langs.add("Indonesian");
        langs.add("Italian");
        langs.add("Japanese");
        langs.add("Korean");
        langs.add("Korean(\ud55c\uad6d\uc5b4)");
        langs.add("Lithuanian");
        langs.add("Malay");
        langs.add("Norwegian");
        langs.add("Persian");
        langs.add("Polish");
        langs.add("Portuguese");
        langs.add("Romanian");
        langs.add("Russian");
        langs.add("Serbian");
        langs.add("Spanish");
        langs.add("Slovak");
        langs.add("Swedish");
        langs.add("Tagalog");
        langs.add("Thai");
        langs.add("Turkish");
        langs.add("Turkish(F key)");
        langs.add("Ukrainian");
        langs.add("Urdu");
        langs.add("Vietnamese");
        langs.add("\u5009\u9821");
        langs.add("\u6ce8\u97f3");
        langs.add("\u901f\u9821");
    }

    private void bindView() {
        // Requires setContentView(R.layout.keyboard_lang) to have run first, as onCreate does just
        // before calling this.
        langlist = findViewById(R.id.lvLangForActivityLang);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_lang);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // This TextView carries the title because the action bar's own title is turned off below.
        TextView tool_title = toolbar.findViewById(R.id.toolbar_title);
        tool_title.setText("Change Language");
        tool_title.setTypeface(KeyHelper.txtface);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        bindView();
        // Seeds only when the shared list is empty, so returning to this screen keeps whatever
        // entries KeyUtils already holds. Each entry is a name plus "." plus its index, for
        // example "English(AZERTY).1", and the index matches that name's position in langs.
        if (KeyUtils.langueges.size() <= 0) {
            KeyUtils.langueges.add("English" + ".0");
            KeyUtils.langueges.add("English(AZERTY)" + ".1");
            KeyUtils.langueges.add("English(QWERTZ)" + ".2");
            // Called only right after seeding, with this activity as the argument.
            KeyUtils.setLangAdapter(this);
        }
        // Must run before the adapter is built so that LangAdapter receives all 46 names.
        addLanguages();

        // LangAdapter gets the same list object that was filled just above.
        langlist.setAdapter(new LangAdapter(this, langs));
        // Passes the banner_AdView container and the base context to the shared FbInter instance's
        // fb_baner.
        FbInter fbInter = FbInter.getInstance();
        LinearLayout linearLayout = findViewById(R.id.banner_AdView);
        fbInter.fb_baner(linearLayout, getBaseContext());
    }

    /**
     * Returns false when there is no active network; otherwise it reports whether that network is
     * connected or connecting.
     */
    @SuppressWarnings("deprecation")
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Does not call super; the screen leaves by starting KeyStartActivity and then calling
     * finish(), either at once or from the ad callbacks.
     */
    public void onBackPressed() {
        if (BTSapp.isinter.equals("1")) {
            if (BTSapp.mInterstitialAd != null) {
                BTSapp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        // Reached both when the ad is closed and from the failure callback, so the
                        // screen leaves in both cases.
                        BTSapp.FBinterLoad(KeyLangActivity.this);
                        Intent next = new Intent(getApplicationContext(), KeyStartActivity.class);
                        // setFlags replaces any existing flags with CLEAR_TOP alone: if
                        // KeyStartActivity is already in the task, the activities above it are
                        // removed.
                        next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(next);
                        // finish() removes this screen even when KeyStartActivity was not already
                        // in the task, a case in which CLEAR_TOP alone would leave this screen
                        // below it.
                        finish();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show: the ad is dropped and the screen
                        // goes home as on dismissal.
                        Log.d("TAG", "The ad failed to show.");
                        BTSapp.mInterstitialAd = null;
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        BTSapp.mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                // Shows the ad; navigation waits for one of the callbacks registered above.
                BTSapp.mInterstitialAd.show(KeyLangActivity.this);
            } else {
                // No interstitial is loaded, so the screen leaves at once with the same flag and
                // finish() as after an ad.
                Intent is = new Intent(getApplicationContext(), KeyStartActivity.class);
                is.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(is);
                finish();
            }
        } else {
            // Interstitials count as disabled unless isinter is exactly "1".
            Intent is = new Intent(getApplicationContext(), KeyStartActivity.class);
            is.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(is);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu whose shareapp, moreapp and rateus items are handled below.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Mirrors onBackPressed exactly, then returns true to consume the up press.
        if (id == android.R.id.home) {
            if (BTSapp.isinter.equals("1")) {
                if (BTSapp.mInterstitialAd != null) {
                    BTSapp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                            BTSapp.FBinterLoad(KeyLangActivity.this);
                            Intent next = new Intent(getApplicationContext(), KeyStartActivity.class);
                            next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(next);
                            finish();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show: the ad is dropped and the screen
                            // goes home as on dismissal.
                            Log.d("TAG", "The ad failed to show.");
                            BTSapp.mInterstitialAd = null;
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            BTSapp.mInterstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                    BTSapp.mInterstitialAd.show(KeyLangActivity.this);
                } else {
                    Intent is = new Intent(getApplicationContext(), KeyStartActivity.class);
                    is.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(is);
                    finish();
                }
            } else {
                Intent is = new Intent(getApplicationContext(), KeyStartActivity.class);
                is.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(is);
                finish();
            }

            return true;
        } else if (id == R.id.shareapp) {
            // The share text is followed directly by the store link with no separator between
            // them.
            final String shareBody = KeyHelper.share_string + KeyHelper.package_name;

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // Sent as a plain ACTION_SEND, so the system picks the receiving app or asks the user
            // to choose one.
            startActivity(sharingIntent);
        } else if (id == R.id.moreapp) {
            // Opens the developer page from account_string; if no app can handle it, the user sees
            // a toast.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(KeyHelper.account_string)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.rateus) {
            try {
                // Rate us opens package_name, the same store link that the share text carries.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(KeyHelper.package_name)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // Only home returns true early; the other items fall through to the superclass result.
        return super.onOptionsItemSelected(item);

    }
}
