/*
 * Boxes the boolean from ClientModule.provideIsDebug into a Boolean for the provider graph; the
 * OkHttpClient factory unboxes it to decide whether to attach the logging interceptor.
 */
package com.calbedor.android.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideIsDebugFactory implements Factory<Boolean> {
  private static final boolean $assertionsDisabled;

  private final ClientModule clientModule;

  static {
    $assertionsDisabled = true;
  }

  public ClientModule_ProvideIsDebugFactory(ClientModule clientModule) {
    if (!$assertionsDisabled && clientModule == null) {
      throw new AssertionError();
    }
    this.clientModule = clientModule;
  }

  @Override
  public Boolean get() {
    // The primitive is autoboxed before the check, so this null check cannot fail.
    return Preconditions.checkNotNull(
        clientModule.provideIsDebug(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(ClientModule clientModule) {
    return new ClientModule_ProvideIsDebugFactory(clientModule);
  }
}
