/*
 * Builds the OkHttpClient binding by pulling a logging interceptor, timeout seconds, debug flag
 * and cache from their providers on every get call and handing them to the module's
 * provideOkHttpClient. The factory keeps no instance of its own; DaggerFlightComponent wraps it in
 * DoubleCheck so the client is created once per component.
 */
package com.calbedor.android.flight.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ClientModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Integer> timeoutSecondsProvider;

  private final Provider<Boolean> isDebugProvider;

  private final Provider<Cache> cacheProvider;

  public ClientModule_ProvideOkHttpClientFactory(ClientModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Integer> timeoutSecondsProvider, Provider<Boolean> isDebugProvider,
      Provider<Cache> cacheProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert loggingInterceptorProvider != null;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    assert timeoutSecondsProvider != null;
    this.timeoutSecondsProvider = timeoutSecondsProvider;
    assert isDebugProvider != null;
    this.isDebugProvider = isDebugProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call fetches all four inputs fresh, so any caching comes from the providers passed in.
    // A null client from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            loggingInterceptorProvider.get(),
            timeoutSecondsProvider.get(),
            isDebugProvider.get(),
            cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point the component uses to wire this factory with the shared providers.
   */
  public static Factory<OkHttpClient> create(ClientModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Integer> timeoutSecondsProvider, Provider<Boolean> isDebugProvider,
      Provider<Cache> cacheProvider) {
    return new ClientModule_ProvideOkHttpClientFactory(module, loggingInterceptorProvider,
        timeoutSecondsProvider, isDebugProvider, cacheProvider);
  }
}
