/*
 * Wraps ApiModule.provideGsonConverterFactory as a Factory. Each get fetches Gson from its
 * provider, passes it to the module and refuses a null result, so the converter factory uses
 * whatever Gson instance that provider hands out.
 */
package com.calbedor.android.flight.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

/**
 * Adapts ApiModule.provideGsonConverterFactory for DaggerFlightComponent; get calls it every time, and the
 * component's DoubleCheck keeps one instance where it is scoped.
 */
public final class ApiModule_ProvideGsonConverterFactoryFactory implements Factory<Converter.Factory> {
  private final ApiModule module;

  /**
   * Supplies the Gson bound by provideGson.
   */
  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideGsonConverterFactoryFactory(
      ApiModule module,
      Provider<Gson> gsonProvider) {
    // The asserts are checked only when the JVM enables assertions.
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    // A null converter factory from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGsonConverterFactory(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, used by the component.
   */
  public static Factory<Converter.Factory> create(
      ApiModule module,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideGsonConverterFactoryFactory(module, gsonProvider);
  }
}
