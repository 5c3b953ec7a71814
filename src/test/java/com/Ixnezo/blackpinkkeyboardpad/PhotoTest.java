/*
 * Follows a picture from camera or gallery through KeyChooseImageActivity and KeyCropActivity to
 * the saved keyboard image, and checks the reminder alarms and notification around the photo
 * screen. jpeg builds encoded pictures of a given size, and photoScreen starts the screen as
 * opened from home or from the notification. crop runs whatever crop intent the photo screen
 * queued and feeds its result code back. Native graphics mode makes JPEG encoding, EXIF rotation
 * and decoding work on real pixels.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    /**
     * The pixels are blank; only the width and height matter to the checks.
     */
    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static KeyChooseImageActivity photoScreen(boolean fromNotification) {
        return Robolectric.buildActivity(KeyChooseImageActivity.class, new Intent().putExtra("NotificationFlg", fromNotification)).setup().get();
    }

    /** Runs the crop screen that the photo screen opened, taps Save or Back, hands back the result. */
    private static void crop(KeyChooseImageActivity photo, boolean save) {
        // Takes the crop intent the photo screen started for a result, so the photo screen must
        // have queued one before this is called.
        Intent cropIntent = shadowOf(photo).getNextStartedActivityForResult().intent;
        KeyCropActivity crop = Robolectric.buildActivity(KeyCropActivity.class, cropIntent).setup().get();
        if (save) {
            crop.findViewById(R.id.btnSaveForCropActivity).performClick();
        } else {
            crop.onBackPressed();
        }
        assertTrue(crop.isFinishing());
        // Request code 7 comes back with crop's result code and no data, so Save and Back differ
        // only in that code.
        photo.onActivityResult(7, shadowOf(crop).getResultCode(), null);
    }

    private static Bitmap preview(KeyChooseImageActivity photo) {
        return ((BitmapDrawable) photo.ivImage.getDrawable()).getBitmap();
    }

    @Test
    public void cameraPhotoIsTurnedUprightCroppedAndShownInPortrait() throws Exception {
        // KeyUtils.w and h are given fixed values before the screen starts.
        KeyUtils.w = 480;
        KeyUtils.h = 800;
        KeyChooseImageActivity photo = photoScreen(false);
        photo.findViewById(R.id.btnCameraForImageChooseAct).performClick();
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());

        // The camera writes a 400x200 picture tagged "rotate 90".
        File temp = KeyChooseImageActivity.mFileTemp;
        // mFileTemp is where the screen reads the camera picture from; its folder may not exist
        // yet, so it is created first.
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(jpeg(400, 200));
        }
        ExifInterface exif = new ExifInterface(temp.getAbsolutePath());
        // Orientation 90 calls for a quarter turn, so the 400x200 picture should come back
        // 200x400.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Request code 99 is the camera result; the file is rewritten upright in place before the
        // crop screen opens.
        photo.onActivityResult(99, Activity.RESULT_OK, null);
        Bitmap upright = BitmapFactory.decodeFile(temp.getAbsolutePath());
        assertEquals(200, upright.getWidth());
        assertEquals(400, upright.getHeight());

        crop(photo, true);
        Bitmap saved = BitmapFactory.decodeFile(new File(app.getFilesDir(), "keyboard_image.png").getAbsolutePath());
        // The portrait save is screen width by the keyboard_height dimension, and the preview
        // takes the same height.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, saved.getWidth());
        assertEquals((int) app.getResources().getDimension(R.dimen.keyboard_height), saved.getHeight());
        assertEquals(saved.getHeight(), preview(photo).getHeight());
    }

    @Test
    public void cameraFileThatCannotBeDecodedOpensNoCropScreen() throws Exception {
        KeyChooseImageActivity photo = photoScreen(false);
        File temp = KeyChooseImageActivity.mFileTemp;
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(new byte[]{1, 2, 3});
        }
        photo.onActivityResult(99, Activity.RESULT_OK, null);
        // Three bytes are not a decodable image, so no crop screen is started.
        assertEquals(null, shadowOf(photo).getNextStartedActivityForResult());
    }

    @Test
    public void galleryPictureIsCroppedForLandscapeAndCancellingKeepsIt() throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        KeyChooseImageActivity photo = photoScreen(false);
        // Landscape is chosen before the gallery so the crop targets land_keyboard_height and
        // keyboard_image_land.png.
        photo.findViewById(R.id.btnLandscapeForImgChoose).performClick();
        photo.findViewById(R.id.btnGalleryForImageChooseAct).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(photo).getNextStartedActivityForResult().intent.getAction());

        // The content URI now opens to these JPEG bytes; 98 is the gallery request code.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(300, 300)));
        photo.onActivityResult(98, Activity.RESULT_OK, new Intent().setData(picked));
        crop(photo, true);
        File land = new File(app.getFilesDir(), "keyboard_image_land.png");
        int landHeight = (int) app.getResources().getDimension(R.dimen.land_keyboard_height);
        assertEquals(landHeight, BitmapFactory.decodeFile(land.getAbsolutePath()).getHeight());
        assertEquals(landHeight, preview(photo).getHeight());

        // The file's time is taken before the cancelled crop, since Back must leave the saved file
        // and the preview unchanged.
        long savedAt = land.lastModified();
        // A different size, so any overwrite of the saved file or preview would show up in the
        // checks.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(50, 80)));
        photo.onActivityResult(98, Activity.RESULT_OK, new Intent().setData(picked));
        crop(photo, false);
        assertEquals(savedAt, land.lastModified());
        assertEquals(landHeight, preview(photo).getHeight());
    }

    @Test
    public void firstStartArmsTheFiveMinuteReminder() {
        // The five-minute alarm is expected once the app starts, with no screen opened; 2000 ms
        // absorbs the time since it was set.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(5 * 60 * 1000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 2000);
        assertEquals(KeyShowNotification.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderPostsItsNotificationAndReArmsTheDailyAlarm() {
        // Consumes the five-minute alarm so the next one read is the alarm the service sets.
        shadowOf(alarms).getNextScheduledAlarm();
        Robolectric.buildService(KeyShowNotification.class).create();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(KeyUtils.Noti_ID);
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.photosetNotificationText), n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(KeyChooseImageActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("NotificationFlg", false));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The service re-arms a repeating daily alarm whose first trigger is one day out.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs() - System.currentTimeMillis(), 2000);

        // Leaving the photo screen opened from it moves the reminder seven days ahead.
        KeyChooseImageActivity photo = photoScreen(true);
        // Back from a screen opened by the notification reschedules to HourNotification seven days
        // on and stores fiveMinNoti as false.
        photo.onBackPressed();
        alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(KeyUtils.HourNotification, at.get(Calendar.HOUR_OF_DAY));
        // The gap is rounded to whole days because the trigger is pinned to HourNotification, so
        // the raw gap is seven days give or take some hours.
        assertEquals(7, Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / (double) AlarmManager.INTERVAL_DAY));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("fiveMinNoti", true));
    }
}
