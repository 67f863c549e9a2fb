/*
 * Builds a new ApiCacheImpl on each get() call, taking a SharedPrefsHelper from the held provider
 * each time; whether that helper is shared depends on the provider.
 */
package com.calbedor.android.common.local_storage.cache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiCacheImpl_Factory implements Factory<ApiCacheImpl> {
  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  public ApiCacheImpl_Factory(Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    // This is checked only when assertions are enabled.
    assert sharedPrefsHelperProvider != null;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
  }

  @Override
  public ApiCacheImpl get() {
    return new ApiCacheImpl(sharedPrefsHelperProvider.get());
  }

  public static Factory<ApiCacheImpl> create(Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    return new ApiCacheImpl_Factory(sharedPrefsHelperProvider);
  }
}
