/*
 * Loads cities through the database's cityDao getAll query. The query runs on the injected
 * background scheduler and delivers its result on the main scheduler, both taken from
 * SchedulerProvider.
 */
package com.calbedor.android.city.repository;

import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.database.ApiDatabase;
import com.calbedor.android.common.local_storage.database.mode.CityItem;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class RepositoryImpl implements Repository {
    private ApiDatabase database;

    private final SchedulerProvider schedulerProvider;

    @Inject
    public RepositoryImpl(SchedulerProvider schedulerProvider, ApiDatabase database) {
        this.schedulerProvider = schedulerProvider;
        this.database = database;
    }

    @Override
    public Single<List<CityItem>> loadCities() {
        // subscribeOn picks where the DAO query runs and observeOn moves the result, so callers
        // such as CityPresenter can update views directly.
        return database.cityDao().getAll()
                .subscribeOn(schedulerProvider.backgroundThread())
                .observeOn(schedulerProvider.mainThread());
    }
}
