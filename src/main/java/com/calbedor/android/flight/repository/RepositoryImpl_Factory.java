/*
 * Dagger Factory that builds RepositoryImpl from three providers, one per constructor argument.
 * Each get() asks every provider for a value and creates a new RepositoryImpl; no instance is
 * cached here.
 */
package com.calbedor.android.flight.repository;

import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryImpl_Factory implements Factory<RepositoryImpl> {
  private final Provider<EndPoint> endPointProvider;

  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public RepositoryImpl_Factory(
      Provider<EndPoint> endPointProvider,
      Provider<ApiCache> apiCacheProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, in get().
    assert endPointProvider != null;
    this.endPointProvider = endPointProvider;
    assert apiCacheProvider != null;
    this.apiCacheProvider = apiCacheProvider;
    assert schedulerProviderProvider != null;
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public RepositoryImpl get() {
    return new RepositoryImpl(
        endPointProvider.get(), apiCacheProvider.get(), schedulerProviderProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor, returning the factory under its
   * Factory interface.
   */
  public static Factory<RepositoryImpl> create(
      Provider<EndPoint> endPointProvider,
      Provider<ApiCache> apiCacheProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new RepositoryImpl_Factory(
        endPointProvider, apiCacheProvider, schedulerProviderProvider);
  }
}
