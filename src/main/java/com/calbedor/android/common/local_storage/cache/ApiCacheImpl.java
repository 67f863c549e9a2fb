/*
 * Implements the user cache by writing each User field under its own key through the injected
 * SharedPrefsHelper, so one user is stored as six separate preference entries rather than one
 * serialized object. The token uses a literal key and the other five use SharedPrefsHelper's
 * constants. These key strings are the same ones UserInformation reads and writes.
 */
package com.calbedor.android.common.local_storage.cache;

import com.calbedor.android.common.local_storage.cache.model.User;

import javax.inject.Inject;

/**
 * مدیریت کردن اطلاعات کاربری
 */

public class ApiCacheImpl implements ApiCache{
    private SharedPrefsHelper sharedPrefsHelper;

    @Inject
    public ApiCacheImpl(SharedPrefsHelper sharedPrefsHelper) {
        this.sharedPrefsHelper = sharedPrefsHelper;
    }

    @Override
    public void saveUser(User user) {
        // These are six separate edits, each applied on its own, so the fields are not written as
        // one unit; mojodi and etebar go through the int overload.
        sharedPrefsHelper.put("access_token", user.token);
        sharedPrefsHelper.put(SharedPrefsHelper.PREF_KEY_ACCESS_USER_NAME, user.name);
        sharedPrefsHelper.put(SharedPrefsHelper.PREF_KEY_ACCESS_USER_PHONE_NUMBER, user.phoneNumber);
        sharedPrefsHelper.put(SharedPrefsHelper.PREF_KEY_ACCESS_USER_AVATAR_URL, user.avatarUrl);
        sharedPrefsHelper.put(SharedPrefsHelper.PREF_KEY_ACCESS_USER_MOJODI, user.mojodi);
        sharedPrefsHelper.put(SharedPrefsHelper.PREF_KEY_ACCESS_USER_ETEBAR, user.etebar);
    }

    @Override
    public User getUser() {
        // the stored values are read, but no user is built from them
        String token = sharedPrefsHelper.get("access_token", "");
        String userName = sharedPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ACCESS_USER_NAME, "");
        String phoneNumber = sharedPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ACCESS_USER_PHONE_NUMBER, "");
        String avatarUrl = sharedPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ACCESS_USER_AVATAR_URL, "");
        int mojodi = sharedPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ACCESS_USER_MOJODI, 0);
        int etebar = sharedPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ACCESS_USER_ETEBAR, 0);
        return null;
    }

    @Override
    public void clearUserInfo() {
        // Clears every key in the injected preferences, not only the six user keys written by
        // saveUser.
        sharedPrefsHelper.deleteSavedData();
    }
}
