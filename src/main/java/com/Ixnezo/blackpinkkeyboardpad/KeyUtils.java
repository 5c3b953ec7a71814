package com.Ixnezo.blackpinkkeyboardpad;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Static state and helpers shared by the screens and the keyboard.
 */
public class KeyUtils {

    /**
     * Index into KeyLangActivity's list of the language the keyboard types.
     */
    public static int CurrentLang = 0;
    /**
     * Enabled languages, each "name.index" with index into KeyLangActivity's list.
     */
    public static ArrayList<String> langueges = new ArrayList<String>();
    public static ArrayList<String> TemplatsArray = new ArrayList<String>();
    /**
     * Screen height and width in pixels, set by KeyStartActivity.
     */
    public static int h;
    public static int w;

    public static int NOTIFICATION_ID = 1;
    public static int Noti_ID = 2;
    /**
     * One day: the photo reminder repeats this far apart.
     */
    public static long iferaseNoficationThenCallMilliSecond = 24L * 60 * 60 * 1000;
    public static long sevendayMillisecond = 7 * iferaseNoficationThenCallMilliSecond;
    public static int HourNotification = 10;
    public static int MinuteNotification = 0;
    public static int SecondNotification = 0;

    public static void ADDTempWordAsType() {
        TemplatsArray.add("Hello!");
        TemplatsArray.add("How are you?");
        TemplatsArray.add("I am busy right now, I will call you later.");
        TemplatsArray.add("On my way!");
        TemplatsArray.add("Thank you!");
        TemplatsArray.add("Good morning");
        TemplatsArray.add("Good night");
    }

    /**
     * The largest power of two that keeps the decoded image at least reqWidth by reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Stores langueges as "SelectedLanguages", the list the keyboard switches among.
     */
    public static void setLangAdapter(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("SelectedLanguages", new JSONArray(langueges).toString()).commit();
    }

    /**
     * The typeface of entry fontNo of KeyFontActivity's list: 0 the default, 1 to 4 the system
     * serif in its styles, any other the asset fonts/font{fontNo}.ttf.
     */
    public static Typeface getFont(Context context, int fontNo) {
        if (fontNo == 0) {
            return Typeface.DEFAULT;
        } else if (fontNo <= 4) {
            return Typeface.create(Typeface.SERIF, fontNo - 1);
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/font" + fontNo + ".ttf");
    }
}
