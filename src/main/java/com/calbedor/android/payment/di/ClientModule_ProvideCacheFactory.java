/*
 * Adapts ClientModule.provideCache to Dagger's Factory interface so the component can request the
 * Cache on demand; each get() calls the module method again, so one shared cache depends on the
 * DoubleCheck wrapper the component puts around this factory.
 */
package com.calbedor.android.payment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public final class ClientModule_ProvideCacheFactory implements Factory<Cache> {
  static final boolean $assertionsDisabled = (!ClientModule_ProvideCacheFactory.class.desiredAssertionStatus());
  private final ClientModule module;

  public ClientModule_ProvideCacheFactory(ClientModule module) {
    // A null module is rejected only when assertions are enabled; otherwise the null is stored and
    // get() fails later with a NullPointerException.
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public Cache get() {
    return Preconditions.checkNotNull(this.module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(ClientModule module) {
    return new ClientModule_ProvideCacheFactory(module);
  }
}
