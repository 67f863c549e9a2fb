/*
 * Builds the OkHttpClient by pulling each dependency from its own Provider at get() time and
 * passing them to ClientModule.provideOkHttpClient. The constructor stores the module plus four
 * providers, and get() resolves the logging interceptor, timeout, debug flag and cache in argument
 * order, unboxes the two primitives and returns the module's client after a null check. Because
 * the inputs are Providers rather than values, sharing depends on how the caller wrapped them; the
 * payment component passes DoubleCheck-wrapped ones.
 */
package com.calbedor.android.payment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  static final boolean $assertionsDisabled = (!ClientModule_ProvideOkHttpClientFactory.class.desiredAssertionStatus());
  private final Provider<Cache> cacheProvider;
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
  private final ClientModule module;
  private final Provider<Boolean> isDebugProvider;
  private final Provider<Integer> networkTimeoutProvider;

  public ClientModule_ProvideOkHttpClientFactory(ClientModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Integer> networkTimeoutProvider, Provider<Boolean> isDebugProvider, Provider<Cache> cacheProvider) {
    // Each nested check stores one argument and moves to the next; a null raises AssertionError
    // only when assertions are enabled, otherwise it is kept and surfaces as a
    // NullPointerException in get().
    if ($assertionsDisabled || module != null) {
      this.module = module;
      if ($assertionsDisabled || loggingInterceptorProvider != null) {
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        if ($assertionsDisabled || networkTimeoutProvider != null) {
          this.networkTimeoutProvider = networkTimeoutProvider;
          if ($assertionsDisabled || isDebugProvider != null) {
            this.isDebugProvider = isDebugProvider;
            if ($assertionsDisabled || cacheProvider != null) {
              this.cacheProvider = cacheProvider;
              return;
            }
            throw new AssertionError();
          }
          throw new AssertionError();
        }
        throw new AssertionError();
      }
      throw new AssertionError();
    }
    throw new AssertionError();
  }

  @Override
  public OkHttpClient get() {
    // intValue() and booleanValue() throw NullPointerException if their provider returns null; the
    // interceptor provider is always called, even when the debug flag then keeps it off the
    // client.
    return Preconditions.checkNotNull(this.module.provideOkHttpClient(this.loggingInterceptorProvider.get(), this.networkTimeoutProvider.get().intValue(), this.isDebugProvider.get().booleanValue(), this.cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ClientModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Integer> networkTimeoutProvider, Provider<Boolean> isDebugProvider, Provider<Cache> cacheProvider) {
    return new ClientModule_ProvideOkHttpClientFactory(module, loggingInterceptorProvider, networkTimeoutProvider, isDebugProvider, cacheProvider);
  }
}
