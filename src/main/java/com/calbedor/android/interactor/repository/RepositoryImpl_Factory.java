/*
 * Builds RepositoryImpl instances for Dagger by holding one Provider per constructor argument.
 * Each get() call asks every provider for a value and constructs a new RepositoryImpl, so whether
 * dependencies are shared depends on how those providers are scoped. create() is the static entry
 * point that wraps the four providers into a factory.
 */
package com.calbedor.android.interactor.repository;

import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.database.ApiDatabase;
import com.calbedor.android.interactor.ApInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryImpl_Factory implements Factory<RepositoryImpl> {
  /**
   * Set to true in the static block, so every null check in the constructor is skipped and the
   * providers are stored exactly as passed.
   */
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final Provider<ApInterface> apInterfaceProvider;

  private final Provider<ApiDatabase> apiDatabaseProvider;

  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  public RepositoryImpl_Factory(
      Provider<ApInterface> apInterfaceProvider,
      Provider<ApiDatabase> apiDatabaseProvider,
      Provider<ApiCache> apiCacheProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    if (!assertionsOff && apInterfaceProvider == null) {
      throw new AssertionError();
    }
    this.apInterfaceProvider = apInterfaceProvider;
    if (!assertionsOff && apiDatabaseProvider == null) {
      throw new AssertionError();
    }
    this.apiDatabaseProvider = apiDatabaseProvider;
    if (!assertionsOff && apiCacheProvider == null) {
      throw new AssertionError();
    }
    this.apiCacheProvider = apiCacheProvider;
    if (!assertionsOff && schedulerProviderProvider == null) {
      throw new AssertionError();
    }
    this.schedulerProviderProvider = schedulerProviderProvider;
  }

  @Override
  public RepositoryImpl get() {
    // Argument order must match RepositoryImpl's constructor: service, database, cache,
    // schedulers. A null provider would surface here as a NullPointerException, because the
    // constructor does not reject it.
    return new RepositoryImpl(
        apInterfaceProvider.get(),
        apiDatabaseProvider.get(),
        apiCacheProvider.get(),
        schedulerProviderProvider.get());
  }

  public static Factory<RepositoryImpl> create(
      Provider<ApInterface> apInterfaceProvider,
      Provider<ApiDatabase> apiDatabaseProvider,
      Provider<ApiCache> apiCacheProvider,
      Provider<SchedulerProvider> schedulerProviderProvider) {
    return new RepositoryImpl_Factory(
        apInterfaceProvider, apiDatabaseProvider, apiCacheProvider, schedulerProviderProvider);
  }
}
