/*
 * Holds app-wide static strings and a typeface shared by the screens. Toolbar titles read txtface,
 * the share action appends package_name to share_string, and the more-apps and rate-us items open
 * account_string and package_name.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class KeyHelper {

    /**
     * Null until some code assigns it; the toolbar titles in the activities shown all read this
     * one shared value.
     */
    public static Typeface txtface = null;
    public static String package_name = "https://play.google.com/store/apps/details?id=com.Ixnezo.blackpinkkeyboardpad";
    public static String app_name = "Own Keypad Keyboard";
    public static String account_string = "https://play.google.com/store/apps/developer?id=Example+Developer";
    /**
     * The ad config that the splash fetches: JSON with an "ads" object.
     */
    public static String ads_config_url = "https://ads-config.example/ads.json";
    public static String share_string = "Hey! Check Out My Photo Keyboard is tool to customize your android keyboard with beautiful themes...!!!";

    /**
     * Each call returns a new, empty list, and the video and entertainment variants below do the
     * same, so an adapter built on any of them shows no rows.
     */
    public static List<KeyMoreAppItemObject> GetPhotoItemList() {
        List<KeyMoreAppItemObject> ListItem = new ArrayList<KeyMoreAppItemObject>();
        return ListItem;
    }

    public static List<KeyMoreAppItemObject> GetVideoItemList() {
        List<KeyMoreAppItemObject> ListItem = new ArrayList<KeyMoreAppItemObject>();
        return ListItem;
    }

    public static List<KeyMoreAppItemObject> GetEntertainmentItemList() {
        List<KeyMoreAppItemObject> ListItem = new ArrayList<KeyMoreAppItemObject>();
        return ListItem;
    }

    public static String FontStylsh = "Dosis-Bold.ttf";
}
