/*
 * Implements the user repository over three Dagger-injected parts: the Retrofit endpoint, an
 * ApiCache and a SchedulerProvider. A login request passes through HTTP error parsing, runs on the
 * background scheduler and delivers its results on the main scheduler. Saving copies six fields of
 * a response into UserInformation, while getUser reads from ApiCache instead.
 */
package com.calbedor.android.user.repository;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.utils.RequestErrorHandler;
import com.calbedor.android.user.model.UserResponse;

import io.reactivex.Observable;

import javax.inject.Inject;

public class RepositoryImpl implements Repository {

    private EndPoint endPoint;
    private final ApiCache apiCache;
    private final SchedulerProvider schedulerProvider;

    @Inject
    RepositoryImpl(EndPoint endPoint, ApiCache apiCache, SchedulerProvider schedulerProvider) {
        this.endPoint = endPoint;
        this.apiCache = apiCache;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Observable<Response<UserResponse>> getLogin(JsonObject object) {
        // The returned Observable is cold, so no request is sent until a caller subscribes.
        // Because compose sits before observeOn, error parsing runs on the background thread, and
        // only what reaches the subscriber is moved to the main thread.
        return endPoint.getLogin(object)
                .compose(RequestErrorHandler.parseHttpErrors())
                .subscribeOn(schedulerProvider.backgroundThread())
                .observeOn(schedulerProvider.mainThread());
    }

    @Override
    public void saveUser(Context context, UserResponse userResponse) {
        // userResponse must be non-null. The six fields are passed in the same order
        // RegisterActivity uses for its own SaveUser call.
        UserInformation.SaveUser(context,userResponse.getToken(),userResponse.getUser_name(),
                userResponse.getUser_cellphone(),userResponse.getAvatar(),
                userResponse.getUser_mojodi(),userResponse.getUser_etebar());
    }

    @Override
    public User getUser() {
        return apiCache.getUser();
    }
}
