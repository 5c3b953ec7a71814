/*
 * Lets the user pick a background photo for a keyboard preview, from the camera or the gallery, in
 * portrait or landscape form. Either source button records its choice in ActivityIntent and goes
 * through showInterstitial, which reaches PassIntent at once or after a loaded interstitial is
 * dismissed or fails to show. A result for request 99 or 98 is decoded, written as JPEG over the
 * shared mFileTemp and passed to KeyCropActivity under request 7 with the landscape flag; any
 * other result reloads the preview from the saved internal image of the current orientation.
 * Leaving by back, home or destruction reschedules a daily notification alarm when the launching
 * intent asked for it.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.rey.material.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class KeyChooseImageActivity extends AppCompatActivity
{
    /**
     * ivImage shows the saved keyboard image for the current orientation; ivKB carries the theme
     * overlay taken from res.
     */
    ImageView ivImage, ivKB;
    /**
     * param is rebuilt on each orientation change and applied to keyboardPreview, so the preview's
     * height follows the selected orientation's dimension.
     */
    LinearLayout.LayoutParams param;
    RelativeLayout keyboardPreview;
    /**
     * 1 means camera and 2 means gallery. The source listeners set it before showInterstitial
     * because PassIntent may read it only later, after an ad closes. Any other value makes
     * PassIntent start nothing.
     */
    int ActivityIntent;
    /**
     * Read once from the launching intent's extras in onCreate; it gates the alarm rescheduling in
     * onBackPressed, onDestroy and the home action.
     */
    boolean NotificationFlg;
    /**
     * One editor on the default preferences, created in onCreate and shared by every alarm block;
     * its values reach storage only when commit is called.
     */
    SharedPreferences.Editor edit;
    /**
     * The camera writes its photo here, and both result paths overwrite it with their processed
     * JPEG before the crop screen starts; its location is chosen in onCreate.
     */
    public static File mFileTemp;
    View.OnClickListener onclickbtnCamera = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Stored before the ad step because PassIntent reads it only when the ad flow ends.
            ActivityIntent = 1;
            showInterstitial();
        }
    };
    View.OnClickListener onclickbtnGallery = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Same pattern as the camera button, selecting the gallery branch of PassIntent.
            ActivityIntent = 2;
            showInterstitial();
        }
    };
    /**
     * Nine overlay drawables indexed by the stored theme_no, so that preference must hold 0 to 8
     * or the lookup in onCreate throws ArrayIndexOutOfBoundsException.
     */
    int[] res = new int[]
            {
                    R.drawable.kbd_trans, R.drawable.kbd_trans1,
                    R.drawable.kbd_trans2, R.drawable.kbd_trans3,
                    R.drawable.kbd_trans4, R.drawable.kbd_trans5,
                    R.drawable.kbd_trans6, R.drawable.kbd_trans7,
                    R.drawable.kbd_trans8
            };
    /**
     * Chooses the preview height, which internal image file is shown, and the flg extra sent to
     * KeyCropActivity.
     */
    boolean landscape = false;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_choose_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Change Image");
        mTitle.setTypeface(KeyHelper.txtface);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        Bundle bundle = getIntent().getExtras();
        NotificationFlg = bundle.getBoolean("NotificationFlg");
        // With shared external storage mounted the temp photo goes to the public Pictures
        // directory, otherwise to the app's own Pictures directory. The name temp_photo.jpeg is
        // fixed, so each new pick replaces the previous file.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            mFileTemp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp_photo.jpeg");
        } else
        {
            mFileTemp = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_photo.jpeg");
        }

        Button btnCamera = findViewById(R.id.btnCameraForImageChooseAct);
        btnCamera.setTypeface(KeyHelper.txtface);

        Button btnGallary = findViewById(R.id.btnGalleryForImageChooseAct);
        btnGallary.setTypeface(KeyHelper.txtface);

        keyboardPreview = findViewById(R.id.rlKeyboardPreviewForImgChoose);
        // The first height is the portrait keyboard_height dimension, matching landscape's initial
        // false.
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.keyboard_height));
        keyboardPreview.setLayoutParams(param);

        btnCamera.setOnClickListener(onclickbtnCamera);
        btnGallary.setOnClickListener(onclickbtnGallery);

        ivImage = findViewById(R.id.ivSelImageForImgChoose);
        // landscape still holds its initializer here, so the preview opens on keyboard_image.png
        // from internal storage. decodeFile returns null for a missing or unreadable file, which
        // leaves the view empty instead of throwing.
        if (landscape)
        {
            try
            {
                ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else
        {
            try
            {
                ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        ivKB = findViewById(R.id.ivSelKeyboardForImgChoose);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(KeyChooseImageActivity.this);
        edit = preferences.edit();
        // With no stored theme_no the index is 0, giving kbd_trans.
        ivKB.setBackgroundResource(res[preferences.getInt("theme_no", 0)]);

        final Button btnPortrait = findViewById(R.id.btnPotraitForImgChoose);
        btnPortrait.setTypeface(KeyHelper.txtface);

        final Button btnLandscape = findViewById(R.id.btnLandscapeForImgChoose);
        btnLandscape.setTypeface(KeyHelper.txtface);

        btnPortrait.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Switches the preview to portrait height and image, then marks the portrait
                // indicator white and the landscape one black.
                landscape = false;
                setOrientationPreview(landscape);
                findViewById(R.id.viewPortForImgChoose).setBackgroundColor(getResources().getColor(R.color.white));
                findViewById(R.id.viewLandForImgChoose).setBackgroundColor(getResources().getColor(R.color.Black));
                // Only the other orientation's button stays clickable, so taps alternate between
                // the two states and a repeat tap on the active one does nothing.
                btnPortrait.setClickable(false);
                btnLandscape.setClickable(true);
            }
        });

        btnLandscape.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Mirror of the portrait listener: landscape height and image, indicator colours
                // swapped.
                landscape = true;
                setOrientationPreview(landscape);
                findViewById(R.id.viewPortForImgChoose).setBackgroundColor(getResources().getColor(R.color.Black));
                findViewById(R.id.viewLandForImgChoose).setBackgroundColor(getResources().getColor(R.color.White));
                btnPortrait.setClickable(true);
                btnLandscape.setClickable(false);
            }
        });

        // The layout's banner_AdView container is handed to FbInter together with the base
        // context.
        LinearLayout adContainer = findViewById(R.id.banner_AdView);
        FbInter.getInstance().fb_baner(adContainer, getBaseContext());

    }

    /**
     * With an interstitial loaded, PassIntent runs only from the dismissal callback, so the camera
     * or gallery opens after the ad closes; a failed show drops the ad and takes that same path.
     * With no ad loaded PassIntent runs at once.
     */
    private void showInterstitial() {

        if (BTSapp.mInterstitialAd != null) {
            BTSapp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    BTSapp.FBinterLoad(getBaseContext());
                    PassIntent();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // The ad could not show: it is dropped and the launch goes on as on dismissal.
                    BTSapp.mInterstitialAd = null;
                    onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    BTSapp.mInterstitialAd = null;
                }
            });
            BTSapp.mInterstitialAd.show(KeyChooseImageActivity.this);
        }else {
            PassIntent();
        }
    }

    /**
     * Launches the source matching ActivityIntent; results return to onActivityResult under 99 for
     * the camera and 98 for the gallery.
     */
    private void PassIntent() {
        if (ActivityIntent == 1)
        {
            Intent take_frm_cam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT is where the camera app writes the full-size photo.
            // The authority string must match the FileProvider declared for this package,
            // otherwise getUriForFile throws.
            take_frm_cam.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(KeyChooseImageActivity.this, "com.Ixnezo.blackpinkkeyboardpad.provider", mFileTemp));
            startActivityForResult(take_frm_cam, 99);
        } else if (ActivityIntent == 2)
        {
            // ACTION_PICK on the external images collection lets the user choose an existing
            // photo, whose content Uri comes back in the result data.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 98);
        }
    }

    /**
     * True only when an active network exists and reports connected or connecting; no active
     * network gives false.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Turns the decoded bitmap to match the EXIF orientation of the file it came from and returns
     * a mutable ARGB_8888 copy. Only the 90, 180 and 270 rotation tags set an angle; normal,
     * undefined and the flip tags leave it at 0 and skip rotation. An IOException while reading
     * EXIF gives null, and a null input bitmap makes getWidth or copy throw NullPointerException,
     * which is not caught here.
     */
    public static Bitmap adjustImageOrientation(File image, Bitmap smallBitmap)
    {
        try
        {
            ExifInterface exif = new ExifInterface(image.getAbsolutePath());
            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
            {
                rotationAngle = 90;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
            {
                rotationAngle = 180;
            }
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            {
                rotationAngle = 270;
            }
            // Example: a 1000 by 750 bitmap tagged ROTATE_90 comes out 750 by 1000, turned a
            // quarter clockwise.
            if (rotationAngle != 0)
            {
                final int w = smallBitmap.getWidth();
                final int h = smallBitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.preRotate(rotationAngle);
                smallBitmap = Bitmap.createBitmap(smallBitmap, 0, 0, w, h, matrix, false);
            }

            // The copy is made whether or not a rotation happened, so callers always get a mutable
            // ARGB_8888 bitmap.
            smallBitmap = smallBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e)
        {
            smallBitmap = null;
        }
        return smallBitmap;
    }

    /**
     * Sets preview height and image together for the given orientation: land_keyboard_height with
     * keyboard_image_land.png, or keyboard_height with keyboard_image.png, both read from internal
     * files storage.
     */
    private void setOrientationPreview(boolean landscape)
    {
        if (landscape)
        {
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.land_keyboard_height));
            keyboardPreview.setLayoutParams(param);
            ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png"));
        } else
        {
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.keyboard_height));
            keyboardPreview.setLayoutParams(param);
            ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png"));
        }
    }

    /**
     * Nothing happens unless the result is RESULT_OK, so a cancelled camera, picker or crop leaves
     * the preview as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 99:
                    try
                    {
                        // Two-pass decode: the bounds-only pass fills outWidth and outHeight
                        // without allocating pixels, the sample size is worked out from them
                        // against KeyUtils.w and KeyUtils.h minus 100, and the second pass decodes
                        // at that reduction; with inSampleSize 4 a 4000 by 3000 photo decodes to
                        // 1000 by 750.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(), options);
                        options.inSampleSize = KeyUtils.calculateInSampleSize(options, KeyUtils.w, KeyUtils.h - 100);
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getAbsolutePath(), options);
                        // EXIF must be read here, before the next line opens mFileTemp for writing
                        // and truncates it.
                        bitmap = adjustImageOrientation(mFileTemp, bitmap);
                        FileOutputStream fout = new FileOutputStream(mFileTemp);

                        // Rewrites the same file with the already upright pixels at JPEG quality
                        // 100.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                        fout.flush();
                        fout.close();
                        // The crop screen gets the orientation under the extra flg and answers
                        // under request 7, which the default branch handles by reloading the
                        // preview.
                        Intent passint = new Intent(KeyChooseImageActivity.this, KeyCropActivity.class);
                        passint.putExtra("flg", landscape);
                        startActivityForResult(passint, 7);
                        // Returning here keeps a successful camera result out of the gallery code
                        // after the switch.
                        return;
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // on failure, returned data is handled like a gallery pick; a camera that
                    // wrote to the output file returns none, so the saved preview stays
                    if (data != null)
                    {
                        break;
                    }
                    setOrientationPreview(landscape);
                    return;
                case 98:
                    break;
                // Any other request code, including the crop result 7, ends up here. The preview
                // is reloaded from the saved image of the current orientation and the method
                // returns.
                default:
                    setOrientationPreview(landscape);
                    return;
            }

            // Reached only for request 98, or for 99 when processing failed but data came back;
            // the Uri names the picked image.
            Uri uri = data.getData();
            try
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                options.inSampleSize = KeyUtils.calculateInSampleSize(options, KeyUtils.w, KeyUtils.h - 100);
                options.inJustDecodeBounds = false;
                // The image read through the content resolver is compressed at quality 100 over
                // mFileTemp, so camera and gallery both leave their picture in that one file
                // before KeyCropActivity starts.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                FileOutputStream fout = new FileOutputStream(mFileTemp);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();
                Intent passint = new Intent(KeyChooseImageActivity.this, KeyCropActivity.class);
                passint.putExtra("flg", landscape);
                startActivityForResult(passint, 7);
            } catch (Exception e)
            {
                // On any failure the preview falls back to the saved image of the current
                // orientation, like setOrientationPreview but without resizing the preview.
                e.printStackTrace();
                if (landscape)
                {
                    ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
                } else
                {
                    ivImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
                }
            }
        }
    }

    /**
     * With NotificationFlg set the notification alarm is rescheduled; then KeyStartActivity is
     * started and, when the interstitial switch is on, a loaded ad is shown.
     */
    public void onBackPressed()
    {
        if (NotificationFlg)
        {
            try
            {
                // The cancel builds a PendingIntent for the same service with request code 0,
                // which matches the one earlier runs of this block scheduled, so back, home and
                // onDestroy each running it still leave a single alarm.
                edit.putBoolean("fiveMinNoti", false);
                PendingIntent resultPendingIntent = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), KeyShowNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.cancel(resultPendingIntent);
                // The first trigger falls on the date reached by adding sevendayMillisecond to
                // now, at HourNotification, MinuteNotification and SecondNotification, then
                // repeats every INTERVAL_DAY; if those were 9, 0 and 0, it fires at 09:00:00 on
                // that date and daily after. Milliseconds keep the current value since only hour,
                // minute and second are set.
                Calendar updateTime = Calendar.getInstance();
                updateTime.setTimeInMillis(System.currentTimeMillis() + KeyUtils.sevendayMillisecond);
                // commit writes fiveMinNoti false and the current time under CurrentMiliSeconds
                // together, synchronously.
                edit.putLong("CurrentMiliSeconds", System.currentTimeMillis());
                edit.commit();
                updateTime.set(Calendar.HOUR_OF_DAY, KeyUtils.HourNotification);
                updateTime.set(Calendar.MINUTE, KeyUtils.MinuteNotification);
                updateTime.set(Calendar.SECOND, KeyUtils.SecondNotification);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, resultPendingIntent);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        startActivity(new Intent(getApplicationContext(), KeyStartActivity.class));
        // isinter equal to "1" enables an ad here; with it on but no ad loaded nothing is shown,
        // and with it off FBinterLoad is called instead.
        if(BTSapp.isinter.equals("1")) {
            if (BTSapp.mInterstitialAd != null) {
                BTSapp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        BTSapp.FBinterLoad(KeyChooseImageActivity.this);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show: the ad is dropped and a new one
                        // asked for.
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
                // The ad is shown from this activity after KeyStartActivity has already been
                // started.
                BTSapp.mInterstitialAd.show(this);
            }
        }
        else
        {
            BTSapp.FBinterLoad(this);
        }
    }

    /**
     * Runs the same alarm rescheduling as back and home, here without a catch and before
     * super.onDestroy.
     */
    @Override
    public void onDestroy()
    {
        if (NotificationFlg)
        {
            edit.putBoolean("fiveMinNoti", false);
            PendingIntent resultPendingIntent = PendingIntent.getService(
                    getApplicationContext(), 0,
                    new Intent(getApplicationContext(),
                            KeyShowNotification.class),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.cancel(resultPendingIntent);
            Calendar updateTime = Calendar.getInstance();
            updateTime.setTimeInMillis(System.currentTimeMillis() + KeyUtils.sevendayMillisecond);
            edit.putLong("CurrentMiliSeconds", System.currentTimeMillis());
            edit.commit();

            updateTime.set(Calendar.HOUR_OF_DAY,
                    KeyUtils.HourNotification);
            updateTime.set(Calendar.MINUTE,
                    KeyUtils.MinuteNotification);
            updateTime.set(Calendar.SECOND, KeyUtils.SecondNotification);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                    resultPendingIntent);
        }
        super.onDestroy();
    }

    /**
     * onStart, onPause and onStop only call through to the superclass.
     */
    @Override
    public void onStart()
    {

        super.onStart();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {

        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The main menu supplies the share, more apps and rate entries handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Home repeats the back-press steps and returns true, so the superclass never handles
            // the up action.
            case android.R.id.home:
                if (NotificationFlg)
                {
                    try
                    {
                        edit.putBoolean("fiveMinNoti", false);
                        PendingIntent resultPendingIntent = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), KeyShowNotification.class), PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        alarmManager.cancel(resultPendingIntent);
                        Calendar updateTime = Calendar.getInstance();
                        updateTime.setTimeInMillis(System.currentTimeMillis() + KeyUtils.sevendayMillisecond);
                        edit.putLong("CurrentMiliSeconds", System.currentTimeMillis());
                        edit.commit();
                        updateTime.set(Calendar.HOUR_OF_DAY, KeyUtils.HourNotification);
                        updateTime.set(Calendar.MINUTE, KeyUtils.MinuteNotification);
                        updateTime.set(Calendar.SECOND, KeyUtils.SecondNotification);
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, resultPendingIntent);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                startActivity(new Intent(getApplicationContext(), KeyStartActivity.class));

                if(BTSapp.isinter.equals("1")) {
                    if (BTSapp.mInterstitialAd != null) {
                        BTSapp.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                BTSapp.FBinterLoad(KeyChooseImageActivity.this);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show: the ad is dropped and a new one
                                // asked for.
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
                        BTSapp.mInterstitialAd.show(this);
                    }
                }
                else
                {
                    BTSapp.FBinterLoad(this);
                }
                return true;
            case R.id.shareapp:
                // Shares plain text formed by joining KeyHelper.share_string and
                // KeyHelper.package_name.
                String shareBody = KeyHelper.share_string+ KeyHelper.package_name;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(shareIntent);
                break;
            case R.id.moreapp:
                // When no app can open the Uri, startActivity throws ActivityNotFoundException and
                // a long toast is shown instead.
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(KeyHelper.account_string)));
                } catch (ActivityNotFoundException anfe)
                {
                    Toast.makeText(getApplicationContext(),
                            " unable to find market app", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.rateus:
                try
                {
                    // The Uri is parsed from KeyHelper.package_name itself, the same value
                    // appended to the share text.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(KeyHelper.package_name)));
                } catch (ActivityNotFoundException anfe)
                {
                    Toast.makeText(getApplicationContext(),
                            " unable to find market app", Toast.LENGTH_LONG)
                            .show();
                }
                break;
        }

        // Share, more apps and rate break out of the switch, so the superclass still sees those
        // items and its result is returned.
        return super.onOptionsItemSelected(item);
    }

}
