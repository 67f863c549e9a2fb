/*
 * Exposes AndroidModule.provideSharedPreferences as a Factory with no dependencies of its own;
 * each get calls the module and rejects a null result.
 */
package com.calbedor.android.common.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts AndroidModule.provideSharedPreferences for DaggerApplicationComponent; get calls it every time, and the
 * component's DoubleCheck keeps one instance where it is scoped.
 */
public final class AndroidModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AndroidModule module;

  public AndroidModule_ProvideSharedPreferencesFactory(
      AndroidModule module) {
    // Only checked when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Every call reopens the preferences through the module; reuse comes from the component's
    // scoping, not from this class.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      AndroidModule module) {
    return new AndroidModule_ProvideSharedPreferencesFactory(module);
  }
}
