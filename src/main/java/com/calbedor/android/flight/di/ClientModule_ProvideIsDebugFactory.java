/*
 * Wraps ClientModule.provideIsDebug as a Factory for the @Named("isDebug") flag. It boxes the
 * module's boolean into a Boolean for Dagger.
 */
package com.calbedor.android.flight.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideIsDebugFactory implements Factory<Boolean> {
  private final ClientModule clientModule;

  public ClientModule_ProvideIsDebugFactory(ClientModule clientModule) {
    assert clientModule != null;
    this.clientModule = clientModule;
  }

  @Override
  public Boolean get() {
    // The primitive result is boxed to a non-null Boolean, so this check cannot throw here.
    return Preconditions.checkNotNull(
        clientModule.provideIsDebug(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, used by the component.
   */
  public static Factory<Boolean> create(ClientModule clientModule) {
    return new ClientModule_ProvideIsDebugFactory(clientModule);
  }
}
