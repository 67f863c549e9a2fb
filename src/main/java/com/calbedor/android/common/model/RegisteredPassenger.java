/*
 * Bundles a RegisterResponseData result with a cached User; the constructor sets both public
 * fields.
 */
package com.calbedor.android.common.model;

import com.calbedor.android.common.local_storage.cache.model.User;

public class RegisteredPassenger {
    public RegisterResponseData resultInfo;

    public RegisteredPassenger(RegisterResponseData resultInfo, User user) {
        this.resultInfo = resultInfo;
        this.user = user;
    }

    public User user;
}
