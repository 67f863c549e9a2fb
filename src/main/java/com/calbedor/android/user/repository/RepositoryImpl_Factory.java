/*
 * Supplies RepositoryImpl instances to Dagger by pulling an endpoint, an API cache and a scheduler
 * provider from their providers and passing them to the package-private constructor.
 */
package com.calbedor.android.user.repository;

import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryImpl_Factory implements Factory<RepositoryImpl> {
  /**
   * This constant is true, so none of the null checks in the constructor ever throw. A null
   * provider is stored as it is and fails only when get() calls it.
   */
  private static final boolean $assertionsOff = true;

  private final Provider<EndPoint> endPointProvider;

  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public RepositoryImpl_Factory(
      Provider<EndPoint> endPointProvider,
      Provider<ApiCache> apiCacheProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    if (!$assertionsOff && endPointProvider == null) {
      throw new AssertionError();
    }
    this.endPointProvider = endPointProvider;
    if (!$assertionsOff && apiCacheProvider == null) {
      throw new AssertionError();
    }
    this.apiCacheProvider = apiCacheProvider;
    if (!$assertionsOff && schedulerProvider == null) {
      throw new AssertionError();
    }
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public RepositoryImpl get() {
    return new RepositoryImpl(
        endPointProvider.get(), apiCacheProvider.get(), schedulerProvider.get());
  }

  /**
   * create gives the same result as calling the constructor, returned as the Factory interface.
   */
  public static Factory<RepositoryImpl> create(
      Provider<EndPoint> endPointProvider,
      Provider<ApiCache> apiCacheProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new RepositoryImpl_Factory(endPointProvider, apiCacheProvider, schedulerProvider);
  }
}
