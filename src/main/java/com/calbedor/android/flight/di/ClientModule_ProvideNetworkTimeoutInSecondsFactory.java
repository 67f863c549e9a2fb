/*
 * Hands Dagger the network timeout in seconds by asking the ClientModule for it on every get(),
 * where a null answer would fail with the given message.
 */
package com.calbedor.android.flight.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideNetworkTimeoutInSecondsFactory implements Factory<Integer> {
  private final ClientModule clientModule;

  public ClientModule_ProvideNetworkTimeoutInSecondsFactory(ClientModule clientModule) {
    assert clientModule != null;
    this.clientModule = clientModule;
  }

  @Override
  public Integer get() {
    // Nothing is cached here, so each get() calls the module method again.
    return Preconditions.checkNotNull(
        clientModule.provideNetworkTimeoutInSeconds(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(ClientModule clientModule) {
    return new ClientModule_ProvideNetworkTimeoutInSecondsFactory(clientModule);
  }
}
