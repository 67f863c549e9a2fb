/*
 * Supplies RepositoryImpl instances to Dagger. get() builds a new repository each time from the
 * current values of the EndPoint, ApiCache and SchedulerProvider providers, and create() is the
 * static way to obtain such a factory.
 */
package com.calbedor.android.payment.repository;

import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryImpl_Factory implements Factory<RepositoryImpl> {

    private final Provider<EndPoint> endPointProvider;
    private final Provider<ApiCache> apiCacheProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public RepositoryImpl_Factory(
            Provider<EndPoint> endPointProvider, Provider<ApiCache> apiCacheProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        // Each assert rejects a null provider only when Java assertions are enabled; otherwise a
        // null provider surfaces later as a NullPointerException inside get().
        assert endPointProvider != null;
        this.endPointProvider = endPointProvider;

        assert apiCacheProvider != null;
        this.apiCacheProvider = apiCacheProvider;

        assert schedulerProviderProvider != null;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    @Override
    public RepositoryImpl get() {
        // The providers are asked in constructor-argument order, once per call.
        return new RepositoryImpl(
                endPointProvider.get(), apiCacheProvider.get(), schedulerProviderProvider.get());
    }

    public static Factory<RepositoryImpl> create(
            Provider<EndPoint> endPointProvider, Provider<ApiCache> apiCacheProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new RepositoryImpl_Factory(endPointProvider, apiCacheProvider, schedulerProviderProvider);
    }
}
