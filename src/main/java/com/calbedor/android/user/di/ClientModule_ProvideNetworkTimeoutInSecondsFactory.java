/*
 * Boxes the int from ClientModule.provideNetworkTimeoutInSeconds, 15 as written, into an Integer
 * that the OkHttpClient factory unboxes and uses for both read and connect timeouts.
 */
package com.calbedor.android.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideNetworkTimeoutInSecondsFactory
    implements Factory<Integer> {
  private static final boolean $assertionsDisabled;

  private final ClientModule clientModule;

  static {
    $assertionsDisabled = true;
  }

  public ClientModule_ProvideNetworkTimeoutInSecondsFactory(ClientModule clientModule) {
    if (!$assertionsDisabled && clientModule == null) {
      throw new AssertionError();
    }
    this.clientModule = clientModule;
  }

  @Override
  public Integer get() {
    // Autoboxing an int never yields null, so this check cannot throw.
    return Preconditions.checkNotNull(
        clientModule.provideNetworkTimeoutInSeconds(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(ClientModule clientModule) {
    return new ClientModule_ProvideNetworkTimeoutInSecondsFactory(clientModule);
  }
}
