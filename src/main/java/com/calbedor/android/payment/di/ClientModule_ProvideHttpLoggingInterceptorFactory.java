/*
 * Wraps ClientModule.provideHttpLoggingInterceptor as a Factory; every get() asks the module for a
 * new BODY-level interceptor, so the payment component shares one instance only because it wraps
 * this factory in DoubleCheck before handing it to the client factory.
 */
package com.calbedor.android.payment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  static final boolean $assertionsDisabled = (!ClientModule_ProvideHttpLoggingInterceptorFactory.class.desiredAssertionStatus());
  private final ClientModule module;

  public ClientModule_ProvideHttpLoggingInterceptorFactory(ClientModule module) {
    // The null check runs only with assertions enabled; a null stored here surfaces as a
    // NullPointerException in get().
    if ($assertionsDisabled || module != null) {
      this.module = module;
      return;
    }
    throw new AssertionError();
  }

  @Override
  public HttpLoggingInterceptor get() {
    // checkNotNull throws NullPointerException with the quoted message if the module method
    // returns null.
    return Preconditions.checkNotNull(this.module.provideHttpLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(ClientModule module) {
    return new ClientModule_ProvideHttpLoggingInterceptorFactory(module);
  }
}
