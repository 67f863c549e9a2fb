/*
 * Reads and writes the six user fields through the static methods of MySharedPreferences, using
 * plain string keys that must match what other code stores. Clearing overwrites the fields with
 * empty or zero values instead of removing them. It leaves every other key in the file untouched.
 */
package com.calbedor.android.common.local_storage.cache;

import android.content.Context;

import com.calbedor.android.common.local_storage.cache.model.User;

public class UserInformation {

    public static User getUser(Context context) {
        User user = new User();

        user.token = MySharedPreferences.get(context, "access_token", "");
        user.name = MySharedPreferences.get(context, "user_name", "");
        user.phoneNumber = MySharedPreferences.get(context, "phone_number", "");
        user.avatarUrl = MySharedPreferences.get(context, "avatar", "");
        // Ints are read with the int overload; if a key held another type, the getter would throw
        // ClassCastException.
        user.etebar = MySharedPreferences.get(context, "etebar", 0);
        user.mojodi = MySharedPreferences.get(context, "mojodi", 0);
        return user;
    }

    public static void SaveUser(Context context, String token, String name,
                                String phoneNumber, String avatarUrl, int mojodi, int etebar) {
        MySharedPreferences.put(context, "access_token", token);
        MySharedPreferences.put(context, "user_name", name);
        MySharedPreferences.put(context, "phone_number", phoneNumber);
        MySharedPreferences.put(context, "avatar", avatarUrl);
        MySharedPreferences.put(context, "mojodi", mojodi);
        MySharedPreferences.put(context, "etebar", etebar);

    }

    public static void UpdateUserPrice(Context context, int mojodi, int etebar) {
        MySharedPreferences.put(context, "mojodi", mojodi);
        MySharedPreferences.put(context, "etebar", etebar);
    }

    /**
     * Returns the sum of etebar and mojodi, each defaulting to 0 when absent; for example, etebar
     * 500 and mojodi 200 give 700.
     */
    public static int getCredit(Context context) {
        return MySharedPreferences.get(context, "etebar", 0) +
                MySharedPreferences.get(context, "mojodi", 0);
    }

    public static void clearUserInfo(Context context) {
        SaveUser(context, "", "", "", "", 0, 0);
    }
}
