/*
 * Dagger factory that gathers the base URL, converter factory, call adapter factory and
 * OkHttpClient from four providers and passes them to ApiModule.provideRetrofit. Each get() builds
 * a new Retrofit from fresh provider calls, and the constructor only stores the providers.
 */
package com.calbedor.android.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<HttpUrl> httpUrlProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideRetrofitFactory(
      ApiModule module,
      Provider<HttpUrl> httpUrlProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    // Java assertions are disabled unless turned on, so a null provider usually gets stored and
    // only fails with a NullPointerException when get() dereferences it.
    assert module != null;
    this.module = module;
    assert httpUrlProvider != null;
    this.httpUrlProvider = httpUrlProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
    assert callAdapterFactoryProvider != null;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are read in the parameter order of provideRetrofit (URL, converter, call adapter,
    // then client), and each is called once per get().
    return Preconditions.checkNotNull(
        module.provideRetrofit(
            httpUrlProvider.get(),
            converterFactoryProvider.get(),
            callAdapterFactoryProvider.get(),
            clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static entry only forwards to the constructor, with the arguments in the same order.
   */
  public static Factory<Retrofit> create(
      ApiModule module,
      Provider<HttpUrl> httpUrlProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideRetrofitFactory(
        module, httpUrlProvider, converterFactoryProvider, callAdapterFactoryProvider, clientProvider);
  }
}
