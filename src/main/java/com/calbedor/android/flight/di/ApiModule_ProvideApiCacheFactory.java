/*
 * Wraps ApiModule.provideApiCache as a Dagger Factory. On each get it pulls a SharedPrefsHelper
 * from its provider, passes it to the module method and refuses a null result, so the helper is
 * looked up again on every call unless its own provider caches it.
 */
package com.calbedor.android.flight.di;

import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adapts ApiModule.provideApiCache for DaggerFlightComponent; get calls it every time, and the
 * component's DoubleCheck keeps one instance where it is scoped.
 */
public final class ApiModule_ProvideApiCacheFactory implements Factory<ApiCache> {
  /**
   * The module instance whose method is called; the component supplies it.
   */
  private final ApiModule module;

  private final Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  public ApiModule_ProvideApiCacheFactory(
      ApiModule module,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    // These asserts run only when the JVM enables assertions; otherwise nothing here checks for
    // null.
    assert module != null;
    this.module = module;
    assert sharedPrefsHelperProvider != null;
    this.sharedPrefsHelperProvider = sharedPrefsHelperProvider;
  }

  @Override
  public ApiCache get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(
        module.provideApiCache(sharedPrefsHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point the component uses in place of the constructor; it has the same arguments.
   */
  public static Factory<ApiCache> create(
      ApiModule module,
      Provider<SharedPrefsHelper> sharedPrefsHelperProvider) {
    return new ApiModule_ProvideApiCacheFactory(module, sharedPrefsHelperProvider);
  }
}
