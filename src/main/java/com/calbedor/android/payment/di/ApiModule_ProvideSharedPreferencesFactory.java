/*
 * Wraps ApiModule.provideSharedPreferences as a Provider, calling the module once per get with no
 * inputs.
 */
package com.calbedor.android.payment.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts ApiModule.provideSharedPreferences for DaggerPaymentComponent; get calls it every time, and the
 * component's DoubleCheck keeps one instance where it is scoped.
 */
public final class ApiModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApiModule module;

  public ApiModule_ProvideSharedPreferencesFactory(
      ApiModule module) {
    // Checked only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Android's default-preferences lookup returns the same file for one Context, so repeated
    // calls read and write the same stored values.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      ApiModule module) {
    return new ApiModule_ProvideSharedPreferencesFactory(module);
  }
}
