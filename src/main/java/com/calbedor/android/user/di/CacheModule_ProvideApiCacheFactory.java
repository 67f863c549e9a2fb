/*
 * Supplies the ApiCache binding by asking apiCacheImplProvider for an ApiCacheImpl and handing it
 * to CacheModule.provideApiCache. A null result is turned into a NullPointerException carrying the
 * message shown. Each get asks the provider again, so whether callers share one cache depends on
 * how the provider passed in, or a wrapper around this factory, holds its values.
 */
package com.calbedor.android.user.di;

import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.ApiCacheImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideApiCacheFactory implements Factory<ApiCache> {
  /**
   * Set to true in the static block, so the constructor's null checks never throw and a null
   * argument only fails later, when get dereferences it.
   */
  private static final boolean $assertionsDisabled;

  private final CacheModule cacheModule;

  private final Provider<ApiCacheImpl> apiCacheImplProvider;

  static {
    $assertionsDisabled = true;
  }

  public CacheModule_ProvideApiCacheFactory(
      CacheModule cacheModule, Provider<ApiCacheImpl> apiCacheImplProvider) {
    if (!$assertionsDisabled && cacheModule == null) {
      throw new AssertionError();
    }
    this.cacheModule = cacheModule;
    if (!$assertionsDisabled && apiCacheImplProvider == null) {
      throw new AssertionError();
    }
    this.apiCacheImplProvider = apiCacheImplProvider;
  }

  @Override
  public ApiCache get() {
    return Preconditions.checkNotNull(
        cacheModule.provideApiCache(apiCacheImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiCache> create(
      CacheModule cacheModule, Provider<ApiCacheImpl> apiCacheImplProvider) {
    return new CacheModule_ProvideApiCacheFactory(cacheModule, apiCacheImplProvider);
  }
}
