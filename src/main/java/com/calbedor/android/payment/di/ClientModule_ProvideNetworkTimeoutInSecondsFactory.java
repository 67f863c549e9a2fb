/*
 * Exposes ClientModule.provideNetworkTimeoutInSeconds as a Factory<Integer>; the client factory
 * later unboxes it with intValue() and uses it for both read and connect timeouts.
 */
package com.calbedor.android.payment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideNetworkTimeoutInSecondsFactory implements Factory<Integer> {
  static final boolean $assertionsDisabled = (!ClientModule_ProvideNetworkTimeoutInSecondsFactory.class.desiredAssertionStatus());
  private final ClientModule module;

  public ClientModule_ProvideNetworkTimeoutInSecondsFactory(ClientModule module) {
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public Integer get() {
    // The module's 15 is boxed to Integer, which is never null, so checkNotNull here only keeps
    // the non-null contract.
    return Preconditions.checkNotNull(Integer.valueOf(this.module.provideNetworkTimeoutInSeconds()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(ClientModule module) {
    return new ClientModule_ProvideNetworkTimeoutInSecondsFactory(module);
  }
}
