/*
 * Implements the repository by combining the Retrofit city endpoint, the local city database, the
 * user cache and a scheduler provider, all injected once through the constructor. Remote and
 * database reads run on the background scheduler and deliver on the main thread. Database writes
 * also run in the background but report nothing back. Network errors pass through parseHttpErrors,
 * which replaces an HTTP error with an ApiException parsed from its body when that succeeds.
 */
package com.calbedor.android.interactor.repository;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.local_storage.database.ApiDatabase;
import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.utils.ApiException;
import com.calbedor.android.interactor.ApInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava2.HttpException;

public class RepositoryImpl implements Repository {

    private ApInterface apInterface;
    private ApiDatabase apiDatabase;
    private final ApiCache apiCache;
    private final SchedulerProvider schedulerProvider;

    @Inject
    RepositoryImpl(ApInterface apInterface, ApiDatabase apiDatabase, ApiCache accountCache, SchedulerProvider schedulerProvider) {
        this.apInterface = apInterface;
        this.apiDatabase = apiDatabase;
        this.apiCache = accountCache;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Observable<Response<List<CityItem>>> getCity(JsonObject cityRequest) {
        // Errors are translated first, then the request is subscribed on the background scheduler
        // and results are observed on the main thread; nothing is sent until a caller subscribes.
        return apInterface.city(cityRequest)
                .compose(RepositoryImpl.parseHttpErrors())
                .subscribeOn(schedulerProvider.backgroundThread())
                .observeOn(schedulerProvider.mainThread());
    }
    @Override
    public Single<List<CityItem>> loadCities() {
        // Subscribing on the background scheduler keeps the Room query off the calling thread, and
        // observeOn hands the list back on the main thread.
        return apiDatabase.cityDao().getAll().subscribeOn(schedulerProvider.backgroundThread())
                .observeOn(schedulerProvider.mainThread()) ;

    }

    @Override
    public void saveCity(CityItem... cityItems) {
        // The array is wrapped in a Single only to move the insert onto the background scheduler,
        // so the method returns before the insert runs and the caller gets no completion signal.
        Single.just(cityItems)
                .subscribeOn(schedulerProvider.backgroundThread())
                .subscribe((cities, throwable) -> {
                    apiDatabase.cityDao().insertCity(cities);
                });
    }

    @Override
    public User getUserInfo() {
        return apiCache.getUser();
    }

    @Override
    public void clearUserInfo() {
        apiCache.clearUserInfo();
    }

    /**
     * Parsing error body if exists
     *
     * @param <T>
     * @return Observable<T>
     */
    public static <T> ObservableTransformer<T, T> parseHttpErrors() {
        return observable -> {
            // Only the error path is changed; items and completion pass through untouched.
            return observable.onErrorResumeNext(e -> {
                if (e instanceof HttpException) {
                    ApiException response = null;
                    Gson gson = new Gson();
                    try {
                        // Reads the raw error body and maps it onto ApiException. A failed body
                        // read or malformed JSON is printed and leaves response null.
                        response = gson.fromJson(((HttpException) e).response().errorBody().string(), ApiException.class);
                    } catch (IOException | JsonParseException ex) {
                        ex.printStackTrace();
                    }

                    // Falls back to the original HttpException whenever no ApiException could be
                    // built, so subscribers receive an error on both branches.
                    if (response != null) {
                        return Observable.error(response);
                    } else {
                        return Observable.error(e);
                    }
                }else {
                    // Any error that is not an HttpException is re-emitted unchanged.
                    return Observable.error(e);

                }
            });
        };
    }

}
