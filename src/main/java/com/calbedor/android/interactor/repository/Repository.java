/*
 * Lists the data operations callers depend on: a remote city request, reading and writing cities
 * in the local database, and reading or clearing the cached user.
 */
package com.calbedor.android.interactor.repository;

import com.google.gson.JsonObject;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.model.Response;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface Repository {

    Observable<Response<List<CityItem>>> getCity(JsonObject cityRequest);

    Single<List<CityItem>> loadCities();

    /**
     * Varargs, so one call can store any number of cities.
     */
    void saveCity(CityItem... cityItems);

    User getUserInfo();

    void clearUserInfo();

}
