/*
 * Dagger factory that returns the result of provideSchedulerProvider and refuses null.
 */
package com.calbedor.android.user.di;

import com.calbedor.android.common.di.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideAppSchedulerFactory implements Factory<SchedulerProvider> {
  private final ApiModule module;

  public ApiModule_ProvideAppSchedulerFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    // Each get() call asks the module again, and the module builds a new SchedulerProviderImpl, so
    // sharing one instance depends on the caller caching it.
    return Preconditions.checkNotNull(
        module.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulerProvider> create(ApiModule module) {
    return new ApiModule_ProvideAppSchedulerFactory(module);
  }
}
