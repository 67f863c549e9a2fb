/*
 * Implements Repository by forwarding each network call to EndPoint and shaping the resulting
 * Observable the same way. parseHttpErrors rewrites HTTP errors into ApiException, the request
 * runs on the background scheduler, and results arrive on the main scheduler. The user lookup
 * skips the network and reads ApiCache directly. All collaborators come in through the injected
 * constructor.
 */
package com.calbedor.android.flight.repository;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.model.DataCaptcha;
import com.calbedor.android.common.model.RegisterResponseData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.SearchData;
import com.calbedor.android.common.utils.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.HttpException;

public class RepositoryImpl implements Repository {

    private final SchedulerProvider schedulerProvider;

    private final ApiCache apiCache;
    private EndPoint endPoint;

    @Inject
    RepositoryImpl(EndPoint endPoint, ApiCache apiCache, SchedulerProvider schedulerProvider) {
        this.endPoint = endPoint;
        this.apiCache = apiCache;
        this.schedulerProvider = schedulerProvider;
    }


    @Override
    public Observable<Response<SearchData>> search(JsonObject jsonObject, int journeyType) {
        // subscribeOn puts the Retrofit call on the background scheduler, and observeOn hands
        // every emission, including a mapped error, to the main scheduler, so subscribers can
        // touch views.
        return endPoint.search(jsonObject)
                .compose(parseHttpErrors())
                .subscribeOn(schedulerProvider.backgroundThread())
                .observeOn(schedulerProvider.mainThread());
    }

    @Override
    public Observable<Response<DataCaptcha>> captcha(JsonObject jsonObject) {
        return endPoint.captcha(jsonObject)
                .compose(parseHttpErrors())
                .subscribeOn(schedulerProvider.backgroundThread())
                .observeOn(schedulerProvider.mainThread());
    }

    @Override
    public Observable<Response<RegisterResponseData>> registerPassengerInfo(JsonObject jsonObject) {
        return endPoint.registerPassengerInfo(jsonObject)
                .compose(parseHttpErrors())
                .subscribeOn(schedulerProvider.backgroundThread())
                .observeOn(schedulerProvider.mainThread());

    }

    @Override
    public User getUserInfo() {
        return apiCache.getUser();
    }

    /**
     * Reusable transformer that passes successful emissions through untouched and replaces only
     * errors; non-HTTP errors such as network failures are re-emitted unchanged.
     */
    public static <T> ObservableTransformer<T, T> parseHttpErrors() {

        return observable -> observable.onErrorResumeNext(error -> {
            if (error instanceof HttpException) {
                Gson gson = new Gson();
                ApiException apiException = null;
                try {
                    // The error body is decoded as JSON into ApiException. OkHttp lets string()
                    // read a body only once, and Gson returns null for an empty body.
                    apiException = gson.fromJson(((HttpException) error).response().errorBody().string(), ApiException.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If reading failed or nothing was parsed, the original HttpException is kept so
                // its status code is not lost.
                if (apiException == null) return Observable.error(error);
                return Observable.error(apiException);
            }
            return Observable.error(error);
        });
    }
}
