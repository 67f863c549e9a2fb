/*
 * Contract for saving, reading back and clearing a single cached user record.
 */
package com.calbedor.android.common.local_storage.cache;

import com.calbedor.android.common.local_storage.cache.model.User;

/**
 * مدیریت کردن اطلاعات کاربری
 */

public interface ApiCache {

    void saveUser(User user);
    User getUser();
    void clearUserInfo();
}
