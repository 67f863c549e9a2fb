/*
 * Assembles the OkHttpClient by pulling one value from each of four providers and passing them to
 * ClientModule.provideOkHttpClient in its parameter order: interceptor, timeout, debug flag,
 * cache. The factory builds a new client on every get. The component wraps it and its four inputs
 * in DoubleCheck, so repeated requests reuse one client, interceptor, timeout, flag and cache.
 */
package com.calbedor.android.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Fixed to true, so none of the constructor checks can throw; a null provider is stored and only
   * fails with a NullPointerException once get calls it.
   */
  private static final boolean $assertionsDisabled;

  private final ClientModule clientModule;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<Integer> networkTimeoutInSecondsProvider;

  private final Provider<Boolean> isDebugProvider;

  private final Provider<Cache> cacheProvider;

  static {
    $assertionsDisabled = true;
  }

  public ClientModule_ProvideOkHttpClientFactory(
      ClientModule clientModule,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Integer> networkTimeoutInSecondsProvider,
      Provider<Boolean> isDebugProvider,
      Provider<Cache> cacheProvider) {
    if (!$assertionsDisabled && clientModule == null) {
      throw new AssertionError();
    }
    this.clientModule = clientModule;
    if (!$assertionsDisabled && httpLoggingInterceptorProvider == null) {
      throw new AssertionError();
    }
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    if (!$assertionsDisabled && networkTimeoutInSecondsProvider == null) {
      throw new AssertionError();
    }
    this.networkTimeoutInSecondsProvider = networkTimeoutInSecondsProvider;
    if (!$assertionsDisabled && isDebugProvider == null) {
      throw new AssertionError();
    }
    this.isDebugProvider = isDebugProvider;
    if (!$assertionsDisabled && cacheProvider == null) {
      throw new AssertionError();
    }
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // All four providers are queried on every call, the interceptor included even when the debug
    // flag is false. The Integer and Boolean are unboxed into the int and boolean parameters,
    // which would throw NullPointerException if either provider returned null.
    return Preconditions.checkNotNull(
        clientModule.provideOkHttpClient(
            httpLoggingInterceptorProvider.get(),
            networkTimeoutInSecondsProvider.get(),
            isDebugProvider.get(),
            cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      ClientModule clientModule,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<Integer> networkTimeoutInSecondsProvider,
      Provider<Boolean> isDebugProvider,
      Provider<Cache> cacheProvider) {
    return new ClientModule_ProvideOkHttpClientFactory(
        clientModule,
        httpLoggingInterceptorProvider,
        networkTimeoutInSecondsProvider,
        isDebugProvider,
        cacheProvider);
  }
}
