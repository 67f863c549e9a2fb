/*
 * Supplies SharedPreferences by delegating each get to FlightModule.provideSharedPreferences and
 * rejecting a null result; the component wraps it in DoubleCheck so one instance is kept.
 */
package com.calbedor.android.flight.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlightModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final FlightModule module;

  public FlightModule_ProvideSharedPreferencesFactory(FlightModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // The module is consulted on every call; a null return makes checkNotNull throw a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(FlightModule module) {
    return new FlightModule_ProvideSharedPreferencesFactory(module);
  }
}
