package com.calbedor.android.flight.di;

import com.calbedor.android.common.di.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts ApiModule.provideAppScheduler for DaggerFlightComponent; get calls it every time, and the
 * component's DoubleCheck keeps one instance where it is scoped.
 */
public final class ApiModule_ProvideAppSchedulerFactory implements Factory<SchedulerProvider> {
  private final ApiModule module;

  public ApiModule_ProvideAppSchedulerFactory(
      ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return Preconditions.checkNotNull(
        module.provideAppScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulerProvider> create(
      ApiModule module) {
    return new ApiModule_ProvideAppSchedulerFactory(module);
  }
}
