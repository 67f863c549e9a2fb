/*
 * Wraps ClientModule.provideCache as a Factory whose get calls the module on every request and
 * refuses a null result.
 */
package com.calbedor.android.flight.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public final class ClientModule_ProvideCacheFactory implements Factory<Cache> {
  private final ClientModule clientModule;

  public ClientModule_ProvideCacheFactory(ClientModule clientModule) {
    assert clientModule != null;
    this.clientModule = clientModule;
  }

  @Override
  public Cache get() {
    // checkNotNull throws a NullPointerException with this message if provideCache returns null.
    return Preconditions.checkNotNull(
        clientModule.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, used by the component.
   */
  public static Factory<Cache> create(ClientModule clientModule) {
    return new ClientModule_ProvideCacheFactory(clientModule);
  }
}
