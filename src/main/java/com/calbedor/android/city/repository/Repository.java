/*
 * Abstracts where the city list comes from, as a single asynchronous RxJava result.
 */
package com.calbedor.android.city.repository;

import com.calbedor.android.common.local_storage.database.mode.CityItem;

import io.reactivex.Single;

import java.util.List;

public interface Repository {
    Single<List<CityItem>> loadCities();
}
