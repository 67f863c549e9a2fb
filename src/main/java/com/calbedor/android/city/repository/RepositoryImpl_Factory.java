/*
 * Dagger Factory that builds a new RepositoryImpl on each get(). It pulls the scheduler provider
 * and the database from their Providers at that moment, so the Providers decide whether instances
 * are shared.
 */
package com.calbedor.android.city.repository;

import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.database.ApiDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryImpl_Factory implements Factory<RepositoryImpl> {
    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<ApiDatabase> databaseProvider;

    public RepositoryImpl_Factory(
            Provider<SchedulerProvider> schedulerProvider, Provider<ApiDatabase> databaseProvider) {
        // These asserts only run when the JVM enables assertions.
        assert schedulerProvider != null;
        this.schedulerProvider = schedulerProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public RepositoryImpl get() {
        // The Providers are resolved in constructor order: schedulers first, then the database.
        return new RepositoryImpl(
                schedulerProvider.get(), databaseProvider.get());
    }

    /**
     * Static shortcut with the same effect as calling the constructor with the two Providers.
     */
    public static Factory<RepositoryImpl> create(
            Provider<SchedulerProvider> schedulerProvider, Provider<ApiDatabase> databaseProvider) {
        return new RepositoryImpl_Factory(schedulerProvider, databaseProvider);
    }
}
