/*
 * Dagger factory that asks the Retrofit provider for an instance and has ApiModule create the
 * EndPoint interface from it.
 */
package com.calbedor.android.user.di;

import com.calbedor.android.user.repository.EndPoint;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideEndPointFactory implements Factory<EndPoint> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideEndPointFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EndPoint get() {
    // Each get() fetches Retrofit and calls retrofit.create again, so sharing one EndPoint depends
    // on the caller caching it; a null result becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideEndPoint(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EndPoint> create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideEndPointFactory(module, retrofitProvider);
  }
}
