/*
 * Exposes ClientModule.provideIsDebug as a Factory<Boolean>, boxing the primitive so it fits the
 * generic Provider type that the OkHttp client factory consumes and later unboxes.
 */
package com.calbedor.android.payment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientModule_ProvideIsDebugFactory implements Factory<Boolean> {
  static final boolean $assertionsDisabled = (!ClientModule_ProvideIsDebugFactory.class.desiredAssertionStatus());
  private final ClientModule module;

  public ClientModule_ProvideIsDebugFactory(ClientModule module) {
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public Boolean get() {
    // Boolean.valueOf never yields null, so this checkNotNull cannot fail; the value passed on is
    // the module's false.
    return Preconditions.checkNotNull(Boolean.valueOf(this.module.provideIsDebug()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(ClientModule module) {
    return new ClientModule_ProvideIsDebugFactory(module);
  }
}
