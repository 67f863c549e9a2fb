/*
 * Supplies SharedPreferences by calling CacheModule.provideSharedPreferences on every get and
 * throwing NullPointerException with the shown message if it returns null; it keeps no instance
 * itself, so a single shared value needs a wrapper such as the component's DoubleCheck.
 */
package com.calbedor.android.user.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private static final boolean $assertionsDisabled;

  private final CacheModule cacheModule;

  static {
    $assertionsDisabled = true;
  }

  public CacheModule_ProvideSharedPreferencesFactory(CacheModule cacheModule) {
    if (!$assertionsDisabled && cacheModule == null) {
      throw new AssertionError();
    }
    this.cacheModule = cacheModule;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        cacheModule.provideSharedPreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(CacheModule cacheModule) {
    return new CacheModule_ProvideSharedPreferencesFactory(cacheModule);
  }
}
