/*
 * Dagger Factory that builds the OkHttpClient binding by pulling the interceptor, timeout, debug
 * flag and cache from their Providers and passing them to ClientModule.provideOkHttpClient. It
 * keeps no instance itself, so any sharing comes from whatever wraps it. In
 * DaggerApplicationComponent, both this factory and its four inputs are memoized with DoubleCheck.
 */
package com.calbedor.android.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ClientModule clientModule;
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
  private final Provider<Integer> networkTimeoutProvider;
  private final Provider<Boolean> isDebugProvider;
  private final Provider<Cache> cacheProvider;

  /**
   * Providers are stored rather than resolved, so constructing the factory creates none of the
   * client's dependencies; they are pulled only when get runs.
   */
  public ClientModule_ProvideOkHttpClientFactory(
      ClientModule clientModule,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Integer> networkTimeoutProvider,
      Provider<Boolean> isDebugProvider,
      Provider<Cache> cacheProvider) {
    assert clientModule != null;
    this.clientModule = clientModule;
    assert httpLoggingInterceptorProvider != null;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    assert networkTimeoutProvider != null;
    this.networkTimeoutProvider = networkTimeoutProvider;
    assert isDebugProvider != null;
    this.isDebugProvider = isDebugProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call resolves all four providers, including the interceptor when the debug flag is
    // false, then unboxes the Integer and Boolean into the module's int and boolean parameters.
    return Preconditions.checkNotNull(
        clientModule.provideOkHttpClient(
            httpLoggingInterceptorProvider.get(),
            networkTimeoutProvider.get(),
            isDebugProvider.get(),
            cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      ClientModule clientModule,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Integer> networkTimeoutProvider,
      Provider<Boolean> isDebugProvider,
      Provider<Cache> cacheProvider) {
    return new ClientModule_ProvideOkHttpClientFactory(
        clientModule,
        httpLoggingInterceptorProvider,
        networkTimeoutProvider,
        isDebugProvider,
        cacheProvider);
  }
}
