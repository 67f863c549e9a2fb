/*
 * Dagger factory that returns the RxJava2 call adapter factory ApiModule creates, so Retrofit
 * endpoints can return RxJava2 types.
 */
package com.calbedor.android.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class ApiModule_ProvideRxJavaCallAdapterFactoryFactory
    implements Factory<CallAdapter.Factory> {
  private final ApiModule module;

  public ApiModule_ProvideRxJavaCallAdapterFactoryFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    // Each call asks the module for a new RxJava2CallAdapterFactory; a null result throws with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideRxJavaCallAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallAdapter.Factory> create(ApiModule module) {
    return new ApiModule_ProvideRxJavaCallAdapterFactoryFactory(module);
  }
}
