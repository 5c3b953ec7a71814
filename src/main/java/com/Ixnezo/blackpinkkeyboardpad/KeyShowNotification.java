/*
 * Posts a notification that opens KeyChooseImageActivity with the "NotificationFlg" extra set to
 * true, vibrates, then schedules this same service to run again and stops itself. All of the work
 * happens in onCreate, so each time the alarm fires, the service is created again and the whole
 * cycle repeats. The time of the next run is also saved in default shared preferences under
 * "tomorrowMili". Nothing binds to the service.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class KeyShowNotification extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        // The flag tells the image chooser that it was opened from this notification;
        // KeyStartActivity starts the same screen with the flag set to false.
        Intent notificationIntent = new Intent(KeyShowNotification.this, KeyChooseImageActivity.class);
        notificationIntent.putExtra("NotificationFlg", true);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif = new NotificationCompat.Builder(KeyShowNotification.this).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(KeyShowNotification.this, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT)).setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.photosetNotificationText)).setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher).setTicker(getResources().getString(R.string.app_name))
                .setWhen(System.currentTimeMillis()).build();

        // Reusing the fixed KeyUtils.Noti_ID replaces this app's earlier notification with that ID
        // instead of adding a second one.
        notificationManager.notify(KeyUtils.Noti_ID, notif);
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(400);

        Context context = getApplicationContext();
        Intent toLaunch = new Intent(context, KeyShowNotification.class);
        // Any alarm whose PendingIntent matches this one is removed just below before the new
        // alarm is set, so repeated runs replace the schedule rather than stacking alarms.
        PendingIntent intentBack = PendingIntent.getService(context, 0, toLaunch, PendingIntent.FLAG_CANCEL_CURRENT);
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(intentBack);
        long differance = KeyUtils.iferaseNoficationThenCallMilliSecond;
        // The first run comes one interval from now and then repeats every interval, waking the
        // device; with a 60000 ms interval, for example, runs come at now+60000 ms, now+120000 ms
        // and so on.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + differance, differance, intentBack);
        // Stores the same first-run time that was passed to setRepeating.
        prefsEditor.putLong("tomorrowMili", System.currentTimeMillis() + differance);
        prefsEditor.commit();
        // The service stops itself once the notification and alarm are set up; the next run comes
        // only from the alarm.
        stopService(new Intent(getApplicationContext(), KeyShowNotification.class));
        Log.i("KeyShowNotification", "Notification created");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
