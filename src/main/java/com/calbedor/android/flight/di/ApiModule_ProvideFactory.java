/*
 * Wraps ApiModule.provide as a Factory that turns the provided Retrofit into the EndPoint
 * implementation. Each get asks the Retrofit provider first and then the module, and refuses a
 * null result.
 */
package com.calbedor.android.flight.di;

import com.calbedor.android.flight.repository.EndPoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Adapts ApiModule.provide for DaggerFlightComponent; get calls it every time, and the
 * component's DoubleCheck keeps one instance where it is scoped.
 */
public final class ApiModule_ProvideFactory implements Factory<EndPoint> {
  private final ApiModule module;

  /**
   * Supplies the Retrofit built by ApiModule_ProvideRetrofitFactory, kept as a single instance
   * when the component scopes it.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideFactory(
      ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    // The asserts are active only with JVM assertions enabled.
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EndPoint get() {
    // checkNotNull throws a NullPointerException with this message if provide returns null.
    return Preconditions.checkNotNull(
        module.provide(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; this is the form the component calls.
   */
  public static Factory<EndPoint> create(
      ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideFactory(module, retrofitProvider);
  }
}
