/*
 * Wraps ApiModule.provideRetrofit as a Factory. Each get pulls the base URL, converter factory,
 * call adapter factory and OkHttpClient from their providers, in the order of the module method's
 * parameters, builds a Retrofit and refuses null. Those four providers are where the ApiModule and
 * ClientModule bindings meet.
 */
package com.calbedor.android.flight.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Adapts ApiModule.provideRetrofit for DaggerFlightComponent; get calls it every time, and the
 * component's DoubleCheck keeps one instance where it is scoped.
 */
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  /**
   * Supplies the parsed base URL. A null there reaches Retrofit.Builder only if that provider lets
   * it through, and the base-URL factory checks for null.
   */
  private final Provider<HttpUrl> baseUrlProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  /**
   * Supplies the OkHttpClient built by ClientModule.provideOkHttpClient.
   */
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideRetrofitFactory(
      ApiModule module,
      Provider<HttpUrl> baseUrlProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    // These asserts only guard construction when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
    assert callAdapterFactoryProvider != null;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The provider arguments are fetched left to right in parameter order. A null Retrofit becomes
    // a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRetrofit(baseUrlProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, taking the providers in the same order.
   */
  public static Factory<Retrofit> create(
      ApiModule module,
      Provider<HttpUrl> baseUrlProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, baseUrlProvider, converterFactoryProvider, callAdapterFactoryProvider, clientProvider);
  }
}
