/*
 * Wraps ClientModule.provideCache so that each get builds a new okhttp3 Cache over the temp
 * "cache" directory and a null result throws NullPointerException; the component wraps this in
 * DoubleCheck so it creates just one Cache.
 */
package com.calbedor.android.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public final class ClientModule_ProvideCacheFactory implements Factory<Cache> {
  private static final boolean $assertionsDisabled;

  private final ClientModule clientModule;

  static {
    $assertionsDisabled = true;
  }

  public ClientModule_ProvideCacheFactory(ClientModule clientModule) {
    if (!$assertionsDisabled && clientModule == null) {
      throw new AssertionError();
    }
    this.clientModule = clientModule;
  }

  @Override
  public Cache get() {
    return Preconditions.checkNotNull(
        clientModule.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(ClientModule clientModule) {
    return new ClientModule_ProvideCacheFactory(clientModule);
  }
}
