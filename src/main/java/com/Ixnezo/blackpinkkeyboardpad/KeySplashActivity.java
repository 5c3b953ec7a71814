/*
 * A splash screen that takes one of two paths to KeyStartActivity. When a connection is found,
 * GetSmartAdmob fetches the ad config JSON off the main thread and copies the "ads" fields into
 * BTSapp's static fields. If that succeeds, it sets up the banner and interstitial before moving
 * on. When offline, a worker thread fills the progress bar over about 4 seconds and then moves on.
 * Both paths start KeyStartActivity with FLAG_ACTIVITY_CLEAR_TOP and finish the splash.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class KeySplashActivity extends AppCompatActivity {
    /**
     * This handler is created with the activity on the main thread, so runnables posted to it from
     * the worker thread update the progress bar on the UI thread.
     */
    private Handler handler = new Handler();
    ConnectionDetect connectionDetect;
    /**
     * The worker thread writes this value and the posted runnables read it, so a runnable shows
     * whatever value holds when it runs, which may be ahead of the step that posted it.
     */
    private int progressStatus = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splashkeyboard);
        progressStatus = 0;
        final ProgressBar progressBar = findViewById(R.id.progress_limit);

        connectionDetect = new ConnectionDetect(KeySplashActivity.this);

        if (connectionDetect.isConnectingToInternet()) {
            new GetSmartAdmob().execute();
        } else {
            new Thread(new Runnable() {
                public void run() {
                    // The loop runs 200 steps of 20 ms each, which comes to about 4000 ms before
                    // KeyStartActivity is opened.
                    while (progressStatus < 200) {
                        progressStatus += 1;
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(progressStatus);
                            }
                        });
                    }

                    Intent bg = new Intent(getApplicationContext(), KeyStartActivity.class);
                    bg.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(bg);
                    finish();
                }
            }).start();
        }
    }

    /**
     * doInBackground runs the network call off the main thread; its Boolean reaches onPostExecute
     * on the main thread and picks the branch taken.
     */
    private class GetSmartAdmob extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = KeyHelper.ads_config_url;
            String jsonStr = sh.makeServiceCall(url);
            // This stays false unless the JSON parses and "isnative" is non-empty; optString
            // yields "" for a missing key, so a config without "isnative" also ends as false.
            Boolean Status = false;

            if (jsonStr != null) {
                try {
                    // A body that is not a JSON object, or one with no "ads" object, throws
                    // JSONException, so the BTSapp fields keep their earlier values.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting the ads object
                    JSONObject adarry = jsonObj.getJSONObject("ads");
                    BTSapp.isinter = adarry.optString("isinter");
                    BTSapp.isnative = adarry.optString("isnative");
                    BTSapp.interid = adarry.optString("interid");
                    if (!BTSapp.isnative.isEmpty()) {
                        Status = true;
                    }

                } catch (final JSONException e) {
                    Log.e("TAG", "Json parsing error: " + e.getMessage());
                    // A Toast has to be shown from the UI thread, so it is posted through
                    // runOnUiThread from the background method.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG).show();
                    }
                });

            }
            return Status;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Both branches open KeyStartActivity the same way; only a true result first attaches
            // the banner and starts loading the interstitial that KeyStartActivity later shows.
            if (result) {
                FbInter.getInstance().fb_baner(findViewById(R.id.banner_container), getBaseContext());
                Log.e("TAG", "onPostExecute: "+BTSapp.interid );
                BTSapp.FBinterLoad(KeySplashActivity.this);

                Intent intent = new Intent(getApplicationContext(), KeyStartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
                handler.postDelayed(runnable, 5000);
            } else {
                Intent intent = new Intent(getApplicationContext(), KeyStartActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }
}
