/*
 * Static helpers that read and write typed values in one named private SharedPreferences file,
 * plus a set of key constants. Each call looks the file up again by name, and every write uses
 * commit(), which saves to disk synchronously on the calling thread. Each value type has its own
 * put/get pair, and Java picks the overload from the argument's static type. A value must
 * therefore be read back with the same type it was written with.
 */
package com.calbedor.android.common.local_storage.cache;

import android.content.Context;

import java.util.Set;

/**
 * Holds no state; the constructor is empty and every working member is static.
 */
public class MySharedPreferences {

    /**
     * These constants are key names only. The type stored under each key is fixed by whichever put
     * overload callers use, and changing a constant's string leaves data saved under the old
     * string unreachable.
     */
    public static final String LOGO = "LOGO";
    public static final String SLOGAN = "SLOGAN";
    public static final String TELL = "TELL";
    public static final String EMAIL = "EMAIL";
    public static final String ADDRESS = "ADDRESS";
    public static final String GA_TRACKINGID = "GA_TRACKINGID";
    public static final String FIST_LOGIN = "FIST_LOGIN";
    public static final String TOUR_BG = "TOUR_BG";
    public static final String SPLASH_BG = "SPLASH_BG";
    public static final String FLIGHT_BG = "FLIGHT_BG";
    public static final String BUS_BG = "BUS_BG";
    public static final String HOTEL_BG = "HOTEL_BG";
    public static final String MAIN_MENU_BG = "MAIN_MENU_BG";
    /**
     * Unlike most neighbours, this value is lower-case, so the constant name and the stored key
     * differ.
     */
    public static final String ALERT = "alert";
    public static final String ACTIVEBU = "ACTIVEBU";
    public static final String ACTIVEIH = "ACTIVEIH";
    public static final String ACTIVEIF = "ACTIVEIF";
    public static final String ACTIVETA = "ACTIVETA";
    public static final String ACTIVEDH = "ACTIVEDH";
    public static final String ACTIVEDF = "ACTIVEDF";
    public static final String ACTIVETO = "ACTIVETO";
    /**
     * Color keys come in START, CENTER and END triples plus one ICON key per section, each stored
     * as a separate entry.
     */
    public static final String BG_COLOR_TOUR_START = "BG_COLOR_TOUR_START";
    public static final String BG_COLOR_TOUR_CENTER = "BG_COLOR_TOUR_CENTER";
    public static final String BG_COLOR_TOUR_END = "BG_COLOR_TOUR_END";
    public static final String ICON_COLOR_TOUR = "ICON_COLOR_TOUR";
    public static final String BG_COLOR_FLIGHT_START = "BG_COLOR_FLIGHT_START";
    public static final String BG_COLOR_FLIGHT_CENTER = "BG_COLOR_FLIGHT_CENTER";
    public static final String BG_COLOR_FLIGHT_END = "BG_COLOR_FLIGHT_END";
    public static final String ICON_COLOR_FLIGHT = "ICON_COLOR_FLIGHT";
    public static final String BG_COLOR_BUS_START = "BG_COLOR_BUS_START";
    public static final String BG_COLOR_BUS_CENTER = "BG_COLOR_BUS_CENTER";
    public static final String BG_COLOR_BUS_END = "BG_COLOR_BUS_END";
    public static final String ICON_COLOR_BUS = "ICON_COLOR_BUS";
    public static final String BG_COLOR_HOTEL_START = "BG_COLOR_HOTEL_START";
    public static final String BG_COLOR_HOTEL_CENTER = "BG_COLOR_HOTEL_CENTER";
    public static final String BG_COLOR_HOTEL_END = "BG_COLOR_HOTEL_END";
    public static final String ICON_COLOR_HOTEL = "ICON_COLOR_HOTEL";
    public static final String BG_COLOR_CONTACT_US_START = "BG_COLOR_CONTACT_US_START";
    public static final String BG_COLOR_CONTACT_US_CENTER = "BG_COLOR_CONTACT_US_CENTER";
    public static final String BG_COLOR_CONTACT_US_END = "BG_COLOR_CONTACT_US_END";
    public static final String ICON_COLOR_CONTACT_US = "ICON_COLOR_CONTACT_US";
    public static final String BG_COLOR_ABOUT_US_START = "BG_COLOR_ABOUT_US_START";
    public static final String BG_COLOR_ABOUT_US_CENTER = "BG_COLOR_ABOUT_US_CENTER";
    public static final String BG_COLOR_ABOUT_US_END = "BG_COLOR_ABOUT_US_END";
    public static final String ICON_COLOR_ABOUT_US = "ICON_COLOR_ABOUT_US";
    public static final String HEADER_TEXT_COLOR = "HEADER_TEXT_COLOR";
    public static final String HEADER_COLOR_START = "HEADER_COLOR_START";
    public static final String HEADER_COLOR_CENTER = "HEADER_COLOR_CENTER";
    public static final String HEADER_COLOR_END = "HEADER_COLOR_END";
    public static final String ICON_COLOR_FLIGHTI = "ICON_COLOR_FLIGHTI";
    public static final String BG_COLOR_FLIGHTI_START = "BG_COLOR_FLIGHTI_START";
    public static final String BG_COLOR_FLIGHTI_CENTER = "BG_COLOR_FLIGHTI_CENTER";
    public static final String BG_COLOR_FLIGHTI_END = "BG_COLOR_FLIGHTI_END";
    public static final String MENU_BACKGROUND_COLOR = "MENU_BACKGROUND_COLOR";
    public static final String TAB_BACKGROUND_COLOR = "TAB_BACKGROUND_COLOR";
    public static final String TAB_TEXT_COLOR_NORMAL = "TAB_TEXT_COLOR_NORMAL";
    public static final String TAB_TEXT_COLOR_SELECTED = "TAB_TEXT_COLOR_SELECTED";
    public static final String TAB_INDICATOR_COLOR = "TAB_INDICATOR_COLOR";
    public static final String SEARCH_BUTTON_COLOR_START = "SEARCH_BUTTON_COLOR_START";
    public static final String SEARCH_BUTTON_COLOR_CENTER = "SEARCH_BUTTON_COLOR_CENTER";
    public static final String SEARCH_BUTTON_COLOR_END = "SEARCH_BUTTON_COLOR_END";
    /**
     * The OPTIONAL_BTN keys sit together as one group; the value type of each is set by whoever
     * writes it.
     */
    public static final String OPTIONAL_BTN_SHOW = "OPTIONAL_BTN_SHOW";
    public static final String OPTIONAL_BTN_TEXT = "OPTIONAL_BTN_TEXT";
    public static final String OPTIONAL_BTN_OPEN_URL_TYPE = "OPTIONAL_BTN_OPEN_URL_TYPE";
    public static final String OPTIONAL_BTN_URL = "OPTIONAL_BTN_URL";
    public static final String OPTIONAL_BTN_ICON_COLOR = "OPTIONAL_BTN_ICON_COLOR";
    public static final String BG_COLOR_OPTIONAL_BTN_START = "BG_COLOR_OPTIONAL_BTN_START";
    public static final String BG_COLOR_OPTIONAL_BTN_CENTER = "BG_COLOR_OPTIONAL_BTN_CENTER";
    public static final String BG_COLOR_OPTIONAL_BTN_END = "BG_COLOR_OPTIONAL_BTN_END";
    /**
     * The stored key is the camel-case string, not the constant's name.
     */
    public static final String COMPANY_NAME_SITE = "componyNameSite";
    public static final String STEPPER_ICON_BACKGROUND = "STEPPER_ICON_BACKGROUND";
    public static final String STEPPER_OLD_BACKGROUND = "STEPPER_OLD_BACKGROUND";
    public static final String STEPPER_CURRENT_BACKGROUND = "STEPPER_CURRENT_BACKGROUND";



    public MySharedPreferences() {

    }

    /**
     * The platform keeps one instance per file name, so repeating the lookup on every call does
     * not reload the file.
     */
    public static void put(Context context, String key, boolean value) {
        // The file name has the form of the default preferences file (package name plus
        // "_preferences"). It matches PreferenceManager's default only when the app package is
        // com.calbedor.android.
        context.getSharedPreferences("com.calbedor.android_preferences", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Returns defalt when the key is absent; SharedPreferences throws ClassCastException if the
     * key holds a non-boolean value.
     */
    public static boolean get(Context context, String key, boolean defalt) {
        return context.getSharedPreferences("com.calbedor.android_preferences", Context.MODE_PRIVATE).getBoolean(key, defalt);
    }

    /**
     * An int literal such as 5 binds here, not to the float overload; reading that key later with
     * get(context, key, 5f) would throw ClassCastException.
     */
    public static void put(Context context, String key, int value) {
        context.getSharedPreferences("com.calbedor.android_preferences", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int get(Context context, String key, int defalt) {
        return context.getSharedPreferences("com.calbedor.android_preferences", Context.MODE_PRIVATE).getInt(key, defalt);
    }

    /**
     * A null value removes the key, because Editor.putString treats null like remove.
     */
    public static void put(Context context, String key, String value) {
        context.getSharedPreferences("com.calbedor.android_preferences", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * defalt may be null, in which case a missing key yields null.
     */
    public static String get(Context context, String key, String defalt) {
        return context.getSharedPreferences("com.calbedor.android_preferences", Context.MODE_PRIVATE).getString(key, defalt);
    }

    /**
     * Floats are stored apart from ints, and no conversion happens between the two on read.
     */
    public static void put(Context context, String key, float value) {
        context.getSharedPreferences("com.calbedor.android_preferences", Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }

    public static float get(Context context, String key, float defalt) {
        return context.getSharedPreferences("com.calbedor.android_preferences", Context.MODE_PRIVATE).getFloat(key, defalt);
    }

    /**
     * Stores the whole set under one key, replacing any previous set rather than merging into it.
     */
    public static void put(Context context, String key, Set<String> value) {
        context.getSharedPreferences("com.calbedor.android_preferences", Context.MODE_PRIVATE).edit().putStringSet(key, value).commit();
    }

    /**
     * The returned set reflects the preferences' in-memory state, so callers should copy it before
     * changing it.
     */
    public static Set<String> get(Context context, String key, Set<String> defalt) {
        return context.getSharedPreferences("com.calbedor.android_preferences", Context.MODE_PRIVATE).getStringSet(key, defalt);
    }


    /**
     * Wipes every key in the file, including the theme keys above and the user fields
     * UserInformation writes, since they all share this one file.
     */
    public static void deleteSavedData(Context context) {

        // commit() makes the wipe reach disk before this method returns.
        context.getSharedPreferences("com.calbedor.android_preferences", Context.MODE_PRIVATE).edit().clear().commit();
    }





}
