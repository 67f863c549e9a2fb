/*
 * Abstracts user data behind three operations: starting a login request as an Observable,
 * persisting a login response's user fields, and reading the cached user.
 */
package com.calbedor.android.user.repository;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.user.model.UserResponse;

import io.reactivex.Observable;

public interface Repository {
    Observable<Response<UserResponse>> getLogin(JsonObject object);
    void saveUser(Context context, UserResponse userResponse);
    User getUser();
}
