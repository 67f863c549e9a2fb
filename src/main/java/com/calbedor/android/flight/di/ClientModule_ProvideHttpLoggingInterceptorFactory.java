/*
 * Wraps ClientModule.provideHttpLoggingInterceptor as a Factory. Each get returns the module's
 * BODY-level interceptor and refuses null, and provideOkHttpClient receives it whether or not it
 * adds it.
 */
package com.calbedor.android.flight.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientModule_ProvideHttpLoggingInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private final ClientModule clientModule;

  /**
   * The assert runs only with JVM assertions enabled.
   */
  public ClientModule_ProvideHttpLoggingInterceptorFactory(ClientModule clientModule) {
    assert clientModule != null;
    this.clientModule = clientModule;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // A null interceptor from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        clientModule.provideHttpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same argument as the constructor; this is what the component calls.
   */
  public static Factory<HttpLoggingInterceptor> create(ClientModule clientModule) {
    return new ClientModule_ProvideHttpLoggingInterceptorFactory(clientModule);
  }
}
