/*
 * The home screen of the keyboard app. onCreate loads the font and asks for storage permission. It
 * then calls init, which sets up the image loader, the temp file path, the screen size and the
 * static act reference. It seeds default languages and templates into shared preferences when the
 * KeyUtils lists are empty, wires the click listeners and adds four native ad views. Most buttons
 * store a code in ActivityIntent and call showInterstitial; once the ad is dismissed or missing,
 * PassIntent opens the screen for that code. onWindowFocusChanged refreshes whether the keyboard
 * is enabled and set as default, and onPause, onStop and onDestroy use those flags to post a
 * reminder notification.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class KeyStartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the latest instance; assigned in init() and cleared in onDestroy().
     */
    public static Activity act;

    /**
     * Set in init to "temp_photo.jpeg", either in external storage when it is mounted or in the
     * app's files directory.
     */
    public static File mFileTemp;
    LinearLayout BtnSetting;

    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    File file;
    ImageLoader imageLoader;
    /**
     * Holds a routing code from 1 to 6, which onClick sets before showInterstitial and PassIntent
     * reads after the ad closes; with the default 0, PassIntent opens nothing.
     */
    int ActivityIntent;

    /**
     * Both flags stay false until the first onWindowFocusChanged, so a pause before then never
     * posts the reminder.
     */
    boolean isKeyboardEnabled;
    boolean isKeyboardSet;
    LinearLayout enableKeyboardbtn;
    LinearLayout setInputMethodbtn;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboardstartactivity);
        // This has to run before the toolbar title below applies KeyHelper.txtface.
        KeyHelper.txtface = Typeface.createFromAsset(getApplicationContext().getAssets(), KeyHelper.FontStylsh);
        // The returned value is not used; setup goes on whether or not the permission is granted
        // yet.
        requestStoragePermission();

        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView mToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText(R.string.app_name);
        mToolbarTitle.setTypeface(KeyHelper.txtface);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // init and bindView must run before addListner, which calls setOnClickListener on the
        // buttons bindView looks up; prefs must be set before the seeding blocks below use edit.
        init();
        bindView();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        edit = prefs.edit();

        // The defaults are seeded only while the static list is empty, so this happens once per
        // process; each entry is "name.index", stored as the JSON array
        // ["English.0","English(AZERTY).1","English(QWERTZ).2"].
        if (KeyUtils.langueges.size() <= 0) {
            try {
                KeyUtils.langueges.add("English" + "." + "0");
                KeyUtils.langueges.add("English(AZERTY)" + "." + "1");
                KeyUtils.langueges.add("English(QWERTZ)" + "." + "2");
                edit.putString("SelectedLanguages", new JSONArray(KeyUtils.langueges).toString());
                edit.putInt("CurrLang", 0);
                edit.putInt("SelectLang", 0);
                edit.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (KeyUtils.TemplatsArray.size() <= 0) {
            try {

                KeyUtils.ADDTempWordAsType();
                // A fresh editor is taken for this second write; copying into a HashSet drops
                // duplicate templates and does not keep their order.
                edit = prefs.edit();
                Set<String> set = new HashSet<>();
                set.addAll(KeyUtils.TemplatsArray);
                edit.putStringSet("templates", set);
                edit.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        addListner();
        // Each of the four layout containers is handed to FbInter to host a native ad view.
        FbInter.getInstance().AddNativeView(getBaseContext(), findViewById(R.id.banner_container));
        FbInter.getInstance().AddNativeView(getBaseContext(), findViewById(R.id.banner_container2));
        FbInter.getInstance().AddNativeView(getBaseContext(), findViewById(R.id.banner_container3));
        FbInter.getInstance().AddNativeView(getBaseContext(), findViewById(R.id.banner_container4));

    }


    /**
     * Returns true below API 23, where permissions come with the install, or when read access is
     * already granted; otherwise it requests read and write with code 101 and returns false, and
     * the answer arrives in onRequestPermissionsResult.
     */
    private boolean requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted; only a denial of the first permission
        // asks again, and only while the system would still show the prompt.
        if (grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permissions[0])) {
                requestStoragePermission();
            }

        }
    }


    /**
     * If an ad is loaded, the callback is attached before show so that dismissal or failure can
     * route on. With no ad, the tap routes at once.
     */
    private void showInterstitial() {
        if (BTSapp.mInterstitialAd != null) {
            BTSapp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Starting the next ad load before routing gives a later tap a chance to have
                    // an ad ready.
                    BTSapp.FBinterLoad(getBaseContext());
                    PassIntent();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // The ad could not show: it is dropped and the tap goes on as on dismissal.
                    BTSapp.mInterstitialAd = null;
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the static reference once the ad shows keeps the same ad from being
                    // shown a second time.
                    BTSapp.mInterstitialAd = null;
                }
            });
            BTSapp.mInterstitialAd.show(KeyStartActivity.this);
        } else {
            PassIntent();
        }
    }

    /**
     * Only code 1 finishes this activity; codes 2 and 6 start for a result with request codes 6
     * and 99, and codes 3 to 5 leave this screen on the back stack.
     */
    private void PassIntent() {
        if (ActivityIntent == 1) {
            Intent intent = new Intent(getApplicationContext(), KeyChooseImageActivity.class);
            intent.putExtra("NotificationFlg", false);
            startActivity(intent);
            finish();
        } else if (ActivityIntent == 2) {
            Intent intent = new Intent(getApplicationContext(), KeyThemeActivity.class);
            intent.putExtra("flgbool",false);
            startActivityForResult(intent,6);

        } else if (ActivityIntent == 3) {
            startActivity(new Intent(this,KeyLangActivity.class));

        } else if (ActivityIntent == 4) {
            Intent intent =new Intent(getApplicationContext(),KeyFontActivity.class);
            intent.putExtra("fontflg",false);
            startActivity(intent);

        } else if (ActivityIntent == 5) {
            Intent intent =new Intent(getApplicationContext(),KeypadSettingActivity.class);
            intent.putExtra("backflg",false);
            startActivity(intent);

        } else if (ActivityIntent == 6) {
            // Code 6 comes from the default branch of onClick, which is where the enable-keyboard
            // button lands because it has no case of its own.
            Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
            startActivityForResult(intent,99);
        }
    }

    /**
     * Returns false when there is no active network and true when the active one is connected or
     * connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    private boolean KeyboardIsEnabled() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledImes = imm.getEnabledInputMethodList();
        // Matches by substring on the list's string form, so any enabled input method whose text
        // includes this package name counts.
        return enabledImes.toString().contains(getApplicationContext().getPackageName());
    }

    private boolean KeyboardIsSet() {
        // The secure setting holds the default input method as a flattened component name; the
        // result is true only when it names KeySimpleIME in this app.
        ComponentName current = ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        return new ComponentName(getApplicationContext(), KeySimpleIME.class).equals(current);
    }

    public void initImageLoader(Context context) {
        // Tasks run in LIFO order at thread priority 3, disk cache files are named by MD5, and
        // only one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs for every non-OK result and always for request code 6.
        if (resultCode != RESULT_OK || requestCode == 6) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        // Back always leaves through KeyExitActivity, and this screen is finished.
        Intent ik = new Intent(KeyStartActivity.this, KeyExitActivity.class);
        ik.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ik);
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.shareapp) {
            // The shared text is KeyHelper.share_string followed directly by
            // KeyHelper.package_name; the rate item opens package_name itself as a URI.
            String shareBody = KeyHelper.share_string + KeyHelper.package_name;
            Intent lIntent = new Intent();
            lIntent.setAction(Intent.ACTION_SEND);
            lIntent.setType("text/plain");
            lIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(lIntent);
        } else if (id == R.id.moreapp) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(KeyHelper.account_string)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.rateus) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(KeyHelper.package_name)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // The super call runs after any of the three menu items has been handled.
        return super.onOptionsItemSelected(item);
    }

    public void onClick(View v) {
        String shareString;

        switch (v.getId()) {
            case R.id.MoreAppActivity:
                // Without an app that can handle the URI, the ActivityNotFoundException is caught
                // and shown as a toast.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(KeyHelper.account_string)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.RateUsActivity:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(KeyHelper.package_name)));

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ShareAppActivity:

                shareString = KeyHelper.share_string + KeyHelper.package_name;
                Intent lIntent1 = new Intent();
                lIntent1.setAction(Intent.ACTION_SEND);
                lIntent1.setType("text/plain");
                lIntent1.putExtra(Intent.EXTRA_TEXT, shareString);
                startActivity(lIntent1);
                break;

            case R.id.btnChangeStyleForStartActivity:
                ActivityIntent=2;
                showInterstitial();
                break;

            case R.id.btnChooseImageForStartActivity:
                ActivityIntent=1;
                showInterstitial();
                break;

            case R.id.btnFontForStartActivity:
                ActivityIntent=4;
                showInterstitial();
                break;

            case R.id.btnLangForStartActivity:
                ActivityIntent=3;
                showInterstitial();
                break;

            case R.id.btnSetInputForStartActivity:

                // This case only opens the system input method picker and shows no ad, so
                // ActivityIntent is left unchanged.
                InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();
                } else {

                    Toast.makeText(KeyStartActivity.this, "Error", Toast.LENGTH_LONG).show();
                }

                return;

            case R.id.ivKeyboardSettingForStartActivity:
                ActivityIntent=5;
                showInterstitial();
                break;

            // Any view without its own case, here the enable-keyboard button, routes to the system
            // input method settings.
            default:
                ActivityIntent=6;
                showInterstitial();
                break;
        }
    }

    private void init() {
        initImageLoader(getApplicationContext());

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");

        } else {
            mFileTemp = new File(getFilesDir(), "temp_photo.jpeg");

        }

        // Read by other classes through the static field until onDestroy clears it.
        act = this;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen height and width in pixels are stored in KeyUtils for other classes to read.
        KeyUtils.h = metrics.heightPixels;
        KeyUtils.w = metrics.widthPixels;
    }

    private void bindView() {
        enableKeyboardbtn = findViewById(R.id.btnEnableKeyboardForStartActivity);
        setInputMethodbtn = findViewById(R.id.btnSetInputForStartActivity);

    }

    private void addListner() {
        enableKeyboardbtn.setOnClickListener(this);
        setInputMethodbtn.setOnClickListener(this);
        findViewById(R.id.btnChooseImageForStartActivity).setOnClickListener(this);
        findViewById(R.id.btnLangForStartActivity).setOnClickListener(this);
        findViewById(R.id.btnChangeStyleForStartActivity).setOnClickListener(this);
        findViewById(R.id.ShareAppActivity).setOnClickListener(this);
        findViewById(R.id.RateUsActivity).setOnClickListener(this);
        findViewById(R.id.MoreAppActivity).setOnClickListener(this);
        BtnSetting = findViewById(R.id.ivKeyboardSettingForStartActivity);
        BtnSetting.setOnClickListener(this);
        findViewById(R.id.btnFontForStartActivity).setOnClickListener(this);
        // Only the path is built here; this class does not read or write the file.
        file = new File(getFilesDir().getAbsolutePath() + "/" + "keyboard_image.png");
    }


    public void onDestroy() {
        // The reminder is posted only when the keyboard is enabled but not chosen as the default.
        if (isKeyboardEnabled && !isKeyboardSet)
            sendNotification();
        act = null;
        super.onDestroy();
    }

    public void onPause() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String runningActivity = "";
        // KITKAT_WATCH is API 20; above it the first running process name is used, and below it
        // the package of the top task's activity is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            runningActivity = appProcesses.get(0).processName;
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            runningActivity = runningTasks.get(0).topActivity.getPackageName();
        }
        // The reminder is posted when the first entry is not this app and the keyboard is enabled
        // but not the default.
        if (!runningActivity.equals(getApplicationContext().getPackageName()) && isKeyboardEnabled && !isKeyboardSet)
            sendNotification();
        super.onPause();
    }


    public void onStart() {
        super.onStart();
    }


    public void onResume() {
        super.onResume();
    }


    public void onStop() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        String runningActivity = "";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            runningActivity = appProcesses.get(0).processName;
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
            runningActivity = runningTasks.get(0).topActivity.getPackageName();
        }
        // This repeats the check from onPause; since both use KeyUtils.NOTIFICATION_ID, a second
        // post replaces the first instead of adding another.
        if (!runningActivity.equals(getApplicationContext().getPackageName()) && isKeyboardEnabled && !isKeyboardSet)
            sendNotification();
        super.onStop();
    }


    public void onWindowFocusChanged(boolean isFocus) {
        // The flags are refreshed on every focus change, so they reflect a return from the system
        // settings or the picker.
        isKeyboardEnabled = KeyboardIsEnabled();
        isKeyboardSet = KeyboardIsSet();
        Animation animationSpring = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.buttonanimation);
        // If the keyboard is not enabled, the enable button is animated; if it is enabled but not
        // the default, the animation moves to the set-input button; if it is the default, the
        // set-input button's animation is cleared.
        if (!isKeyboardEnabled)
            enableKeyboardbtn.startAnimation(animationSpring);
        else if (isKeyboardSet)
            setInputMethodbtn.clearAnimation();
        else {
            enableKeyboardbtn.clearAnimation();
            setInputMethodbtn.startAnimation(animationSpring);
        }
        super.onWindowFocusChanged(isFocus);
    }

    /**
     * Tapping the notification reopens this activity with "fromNotifClick" set to true; the
     * notification cancels itself on tap, and the device vibrates for 600 ms.
     */
    public void sendNotification() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        Intent resultIntent = new Intent(getApplicationContext(), KeyStartActivity.class);
        resultIntent.putExtra("fromNotifClick", true);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentTitle("Set Input Method");
        mBuilder.setContentText("error setting keyboard method...");
        mBuilder.setSubText("Tap to set it now.");
        mBuilder.setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(KeyUtils.NOTIFICATION_ID, mBuilder.build());
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(600);
    }
}
