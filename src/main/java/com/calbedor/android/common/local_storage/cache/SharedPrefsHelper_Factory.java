/*
 * Supplies SharedPrefsHelper instances, building a fresh one on each get() around whatever
 * SharedPreferences the held provider returns at that moment.
 */
package com.calbedor.android.common.local_storage.cache;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefsHelper_Factory implements Factory<SharedPrefsHelper> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SharedPrefsHelper_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPrefsHelper get() {
    return new SharedPrefsHelper(sharedPreferencesProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it returns the factory typed as Factory so
   * callers do not depend on the concrete class.
   */
  public static Factory<SharedPrefsHelper> create(Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedPrefsHelper_Factory(sharedPreferencesProvider);
  }
}
