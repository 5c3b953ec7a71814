/*
 * Shows a font-style picker: a list of font names fed to FontsAdapter, under a custom toolbar and
 * a banner ad, and handles the way back to KeyStartActivity. onCreate must run bindView before
 * addFontItems and addListner, because the adapter needs both the ListView and the filled list.
 * The Back key and the toolbar home button share one exit: when BTSapp.isinter is "1" and
 * BTSapp.mInterstitialAd holds an ad, the ad is shown and navigation waits for its callback;
 * otherwise KeyStartActivity starts at once. The overflow menu adds share, more-apps and rate
 * links taken from KeyHelper.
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

import com.Ixnezo.blackpinkkeyboardpad.KeyBoardadapter.FontsAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;

public class KeyFontActivity extends AppCompatActivity {

	/**
	 * Built fresh by addFontItems on each onCreate and null until then, so addListner must not run
	 * before it.
	 */
	ArrayList<String> fontitems = null;
	ListView fontlist;
	/**
	 * Read from the launching intent's "fontflg" extra in bindView; it is false when the bundle
	 * exists but lacks that key.
	 */
	boolean flg = false;

	/**
	 * Fills 33 names with "Default" first. FontsAdapter receives them in exactly this order, so
	 * inserting or moving an entry shifts the position of every name after it.
	 */
	private void addFontItems() {
		fontitems = new ArrayList<String>();
		fontitems.add("Default");
		fontitems.add("Serif-Regular");
		fontitems.add("Serif-Bold");
		fontitems.add("Serif-Italic");
		fontitems.add("Serif-Bolditalic");
		fontitems.add("Pinyon Font");
		fontitems.add("Riesling Font");
		fontitems.add("Charming Font");
		fontitems.add("Gentle Touch Font");
		fontitems.add("Typewritter Font");
		fontitems.add("AYearWithoutRain Font");
		fontitems.add("AA TypeWritter Font");
		fontitems.add("Abricos Font");
		fontitems.add("Caesar Font");
		fontitems.add("King Richard Font");
		fontitems.add("Alienoid Flux Font");
		fontitems.add("Concrete Shoes Font");
		fontitems.add("Maiden Orange Font");
		fontitems.add("Marketing Script Font");
		fontitems.add("Rechtman Script Font");
		fontitems.add("Podkova Font");
		fontitems.add("Play Font");
		fontitems.add("KG Only Font");
		fontitems.add("Monitorica-Rg Font");
		fontitems.add("Johanna Italic Font");
		fontitems.add("London Font");
		fontitems.add("Calligraphia Font");
		fontitems.add("SloppyJoes Font");
		fontitems.add("MyHandwriting Font");
		fontitems.add("rousseau Font");
		fontitems.add("Twilight Font");
		fontitems.add("Kenny Font");
		fontitems.add("Redressed Font");
	}

	/**
	 * Does not call super, so the default finish does not happen; leaving this screen goes through
	 * starting KeyStartActivity, either at once or after the interstitial's callback fires.
	 */
	public void onBackPressed() {
		if (BTSapp.isinter.equals("1")) {
			if (BTSapp.mInterstitialAd != null) {
				BTSapp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						Log.d("TAG", "The ad was dismissed.");
						// Reached both when the user closes the ad and from the failure callback
						// below, so navigation happens in either case.
						BTSapp.FBinterLoad(KeyFontActivity.this);
						Intent next = new Intent(getApplicationContext(), KeyStartActivity.class);
						// The start screen is launched with FLAG_ACTIVITY_NEW_TASK added, and this
						// screen calls no finish() on this path.
						next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(next);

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
				// This only registers the callbacks and shows the ad; nothing navigates here, so
				// the screen stays until a callback fires.
				BTSapp.mInterstitialAd.show(KeyFontActivity.this);
			} else {
				// No ad is loaded yet, so the code goes straight to the start screen without
				// waiting.
				Intent is = new Intent(getApplicationContext(), KeyStartActivity.class);
				is.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(is);
			}
		} else {
			// Interstitials are off because isinter is not exactly "1", so the exit is direct.
			Intent is = new Intent(getApplicationContext(), KeyStartActivity.class);
			is.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(is);
		}
	}

	/**
	 * The launching intent must carry an extras bundle, because getExtras() is dereferenced
	 * directly.
	 */
	private void bindView() {
		flg = getIntent().getExtras().getBoolean("fontflg");
		fontlist = findViewById(R.id.lvFontForActivityFont);
	}

	private void addListner() {
		fontlist.setAdapter(new FontsAdapter(this, fontitems));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or each lookup returns null.
		setContentView(R.layout.keyboard_font);
		Toolbar toolbar = findViewById(R.id.toolbar);
		TextView tool_title = toolbar.findViewById(R.id.toolbar_title);
		// The action bar's own title is hidden below, so this TextView in the custom toolbar
		// carries the visible title in the shared KeyHelper typeface.
		tool_title.setText("Font Style");
		tool_title.setTypeface(KeyHelper.txtface);
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		// Shows the up arrow; pressing it arrives in onOptionsItemSelected as android.R.id.home.
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(false);

		bindView();
		addFontItems();
		addListner();

		// Hands the banner_AdView container and the base context to the shared FbInter instance's
		// fb_baner.
		FbInter fbInter = FbInter.getInstance();
		LinearLayout linearLayout = findViewById(R.id.banner_AdView);
		fbInter.fb_baner(linearLayout, getBaseContext());
	}

	/**
	 * Returns true only when an active network exists and reports connected or connecting; with no
	 * active network the null check makes it return false.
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the main menu, whose shareapp, moreapp and rateus items are handled in
		// onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// Home/up repeats the onBackPressed exit step for step, then returns true to consume the
		// event.
		if (id == android.R.id.home) {
			if (BTSapp.isinter.equals("1")) {
				if (BTSapp.mInterstitialAd != null) {
					BTSapp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Called when fullscreen content is dismissed.
							Log.d("TAG", "The ad was dismissed.");
							BTSapp.FBinterLoad(KeyFontActivity.this);
							Intent next = new Intent(getApplicationContext(), KeyStartActivity.class);
							next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(next);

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
					BTSapp.mInterstitialAd.show(KeyFontActivity.this);
				} else {
					Intent is = new Intent(getApplicationContext(), KeyStartActivity.class);
					is.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(is);
				}
			} else {
				Intent is = new Intent(getApplicationContext(), KeyStartActivity.class);
				is.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(is);
			}

			return true;
		} else if (id == R.id.shareapp) {
			// The message is the share text followed directly by the store link with no separator,
			// so it ends "...themes...!!!" immediately followed by the link.
			final String shareBody = KeyHelper.share_string + KeyHelper.package_name;

			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");

			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			// Sent as a plain ACTION_SEND, so the system picks the receiving app or asks the user
			// to choose one.
			startActivity(sharingIntent);
		} else if (id == R.id.moreapp) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(KeyHelper.account_string)));
			} catch (ActivityNotFoundException e) {
				// No app can open the developer page link, so the user sees a toast instead.
				Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
			}
		} else if (id == R.id.rateus) {
			try {
				// Rate us reuses package_name, the same store-page link that is appended to the
				// share text.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(KeyHelper.package_name)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
			}
		}

		// Only home returns true early; share, more-apps, rate and unknown items fall through to
		// the superclass result.
		return super.onOptionsItemSelected(item);

	}

}
