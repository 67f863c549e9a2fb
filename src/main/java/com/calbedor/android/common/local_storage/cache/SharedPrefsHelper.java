package com.calbedor.android.common.local_storage.cache;

import android.content.SharedPreferences;

import java.util.Set;

import javax.inject.Inject;

/*سیستم مدیریت کردن امکانات داخل اس پی
  برای استفاده از این سیستم فقط بر روی کلمه
  SharedPrefs کلیک کنید و سپس در منو سمت راست بر روی پروژه
 * کلیک کنید-> Find -> Find Usages
 * در پایین کلیه مواردی که برای استفاده از این نوع تغییر داده شده است نمایش داده میشود
 * */
public class SharedPrefsHelper {
    /**
     * These strings are also written as literals in UserInformation, so change both together.
     */
    public static final String PREF_KEY_ACCESS_USER_NAME = "user_name";
    public static final String PREF_KEY_ACCESS_USER_PHONE_NUMBER = "phone_number";
    public static final String PREF_KEY_ACCESS_USER_AVATAR_URL = "avatar";
    public static final String PREF_KEY_ACCESS_USER_MOJODI = "mojodi";
    public static final String PREF_KEY_ACCESS_USER_ETEBAR = "etebar";


    private SharedPreferences preferences;

    @Inject
    public SharedPrefsHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }
    /**
     * apply() queues the disk write and returns at once. Reads through the same SharedPreferences
     * instance see the new value immediately.
     */
    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * The result is boxed. A key stored with another type throws ClassCastException rather than
     * returning defValue.
     */
    public Integer get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public Float get(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public Boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void put(String key, Set<String> value){
        preferences.edit().putStringSet(key, value).apply();
    }

    public Set<String> get(String key, Set<String> value){
        return preferences.getStringSet(key, value);
    }

    /**
     * This clears every key in the injected file, not only the user keys, and does so
     * asynchronously through apply().
     */
    public void deleteSavedData() {
        preferences.edit().clear().apply();
    }
}
