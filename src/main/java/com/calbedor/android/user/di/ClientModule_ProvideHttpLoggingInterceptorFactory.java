/*
 * Hands out the logging interceptor by calling ClientModule.provideHttpLoggingInterceptor on each
 * get, so every call yields a fresh BODY-level interceptor unless the factory is wrapped. A null
 * result becomes a NullPointerException with the message shown.
 */
package com.calbedor.android.user.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientModule_ProvideHttpLoggingInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private static final boolean $assertionsDisabled;

  private final ClientModule clientModule;

  static {
    $assertionsDisabled = true;
  }

  public ClientModule_ProvideHttpLoggingInterceptorFactory(ClientModule clientModule) {
    if (!$assertionsDisabled && clientModule == null) {
      throw new AssertionError();
    }
    this.clientModule = clientModule;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return Preconditions.checkNotNull(
        clientModule.provideHttpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create(ClientModule clientModule) {
    return new ClientModule_ProvideHttpLoggingInterceptorFactory(clientModule);
  }
}
