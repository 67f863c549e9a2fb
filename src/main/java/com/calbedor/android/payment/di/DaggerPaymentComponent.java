/*
 * Builds the payment object graph and injects it into activities. The Builder collects a required
 * ApiModule and a ClientModule, then the private constructor runs initialize once, chaining
 * factories from base URL, Gson, converter and call adapter through the OkHttp client and Retrofit
 * to the EndPoint, shared-preferences cache, scheduler, repository and PaymentPresenter. Most
 * providers are wrapped in DoubleCheck, which defers the module call to the first get() and then
 * returns that same instance; SharedPrefsHelper, RepositoryImpl and PaymentPresenter providers are
 * left unwrapped.
 */
package com.calbedor.android.payment.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper_Factory;
import com.calbedor.android.payment.presenter.PaymentPresenter;
import com.calbedor.android.payment.presenter.PaymentPresenter_Factory;
import com.calbedor.android.payment.repository.EndPoint;
import com.calbedor.android.payment.repository.Repository;
import com.calbedor.android.payment.repository.RepositoryImpl;
import com.calbedor.android.payment.repository.RepositoryImpl_Factory;
import com.calbedor.android.payment.view.PaymentActivity;
import com.calbedor.android.payment.view.PaymentActivity_MembersInjector;
import com.calbedor.android.payment.view.foreign_flight.ForiegnFlightPaymentActivity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerPaymentComponent implements PaymentComponent {
  static final boolean $assertionsDisabled = (!DaggerPaymentComponent.class.desiredAssertionStatus());
  private Provider<ApiCache> apiCacheProvider;
  private Provider<Retrofit> retrofitProvider;
  private Provider<CallAdapter.Factory> callAdapterFactoryProvider;
  private Provider<Boolean> isDebugProvider;
  private Provider<Repository> repositoryProvider;
  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<Cache> cacheProvider;
  private Provider<EndPoint> endPointProvider;
  private MembersInjector<PaymentActivity> paymentActivityMembersInjector;
  private Provider<Integer> networkTimeoutProvider;
  private Provider<SchedulerProvider> schedulerProvider;
  private Provider<Gson> gsonProvider;
  private Provider<PaymentPresenter> presenterProvider;
  private Provider<RepositoryImpl> repositoryImplProvider;
  private Provider<SharedPreferences> sharedPreferencesProvider;
  private Provider<Converter.Factory> converterFactoryProvider;
  private Provider<SharedPrefsHelper> sharedPrefsHelperProvider;
  private Provider<HttpUrl> baseUrlProvider;

  private DaggerPaymentComponent(Builder builder) {
    if ($assertionsDisabled || builder != null) {
      initialize(builder);
      return;
    }
    throw new AssertionError();
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: create captures each field's current value, so every provider must be assigned
   * before a later factory takes it; moving a line above its dependencies would pass a null
   * Provider, which the factory constructors reject only with assertions enabled.
   */
  private void initialize(final Builder builder) {
    this.baseUrlProvider = DoubleCheck.provider(ApiModule_ProvideBaseUrlFactory.create(builder.apiModule));
    this.gsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(builder.apiModule));
    this.converterFactoryProvider = DoubleCheck.provider(ApiModule_ProvideGsonConverterFactoryFactory.create(builder.apiModule, this.gsonProvider));
    this.callAdapterFactoryProvider = DoubleCheck.provider(ApiModule_ProvideRxJavaCallAdapterFactoryFactory.create(builder.apiModule));
    this.loggingInterceptorProvider = DoubleCheck.provider(ClientModule_ProvideHttpLoggingInterceptorFactory.create(builder.clientModule));
    this.networkTimeoutProvider = DoubleCheck.provider(ClientModule_ProvideNetworkTimeoutInSecondsFactory.create(builder.clientModule));
    this.isDebugProvider = DoubleCheck.provider(ClientModule_ProvideIsDebugFactory.create(builder.clientModule));
    this.cacheProvider = DoubleCheck.provider(ClientModule_ProvideCacheFactory.create(builder.clientModule));
    // The client factory receives the four ClientModule providers already wrapped, so the
    // interceptor, timeout, flag and cache are each computed once per component.
    this.okHttpClientProvider = DoubleCheck.provider(ClientModule_ProvideOkHttpClientFactory.create(builder.clientModule, this.loggingInterceptorProvider, this.networkTimeoutProvider, this.isDebugProvider, this.cacheProvider));
    // Retrofit combines base URL, converter, call adapter and client; Gson reaches it only through
    // converterFactoryProvider.
    this.retrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(builder.apiModule, this.baseUrlProvider, this.converterFactoryProvider, this.callAdapterFactoryProvider, this.okHttpClientProvider));
    this.endPointProvider = DoubleCheck.provider(ApiModule_ProvideEndPointFactory.create(builder.apiModule, this.retrofitProvider));
    this.sharedPreferencesProvider = DoubleCheck.provider(ApiModule_ProvideSharedPreferencesFactory.create(builder.apiModule));
    // SharedPrefsHelper is not wrapped in DoubleCheck; its only consumer here, apiCacheProvider,
    // is.
    this.sharedPrefsHelperProvider = SharedPrefsHelper_Factory.create(this.sharedPreferencesProvider);
    this.apiCacheProvider = DoubleCheck.provider(ApiModule_ProvideApiCacheFactory.create(builder.apiModule, this.sharedPrefsHelperProvider));
    this.schedulerProvider = DoubleCheck.provider(ApiModule_ProvideAppSchedulerFactory.create(builder.apiModule));
    this.repositoryImplProvider = RepositoryImpl_Factory.create(this.endPointProvider, this.apiCacheProvider, this.schedulerProvider);
    // The Repository binding handed to the presenter is the DoubleCheck-wrapped ApiModule provider
    // around RepositoryImpl, not RepositoryImpl directly.
    this.repositoryProvider = DoubleCheck.provider(ApiModule_ProvideRepositoryFactory.create(builder.apiModule, this.repositoryImplProvider));
    // presenterProvider is unwrapped, so the component keeps no PaymentPresenter of its own; the
    // members injector pulls from it when an activity is injected.
    this.presenterProvider = PaymentPresenter_Factory.create(this.repositoryProvider);
    this.paymentActivityMembersInjector = PaymentActivity_MembersInjector.create(this.presenterProvider);
  }

  @Override
  public void inject(PaymentActivity paymentActivity) {
    // Delegates to the members injector built last in initialize, which fills the activity's
    // injected members from presenterProvider.
    this.paymentActivityMembersInjector.injectMembers(paymentActivity);
  }

  @Override
  public void inject(ForiegnFlightPaymentActivity activity) {
    MembersInjectors.noOp().injectMembers(activity);
  }

  public static final class Builder {
    private ApiModule apiModule;
    private ClientModule clientModule;

    private Builder() {
    }

    /**
     * A missing apiModule throws IllegalStateException naming ApiModule; a missing clientModule is
     * replaced by a new default ClientModule before the component is built.
     */
    public PaymentComponent build() {
        if (this.apiModule == null) {
            throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
        } else if (this.clientModule == null) {
            this.clientModule = new ClientModule();
            return new DaggerPaymentComponent(this);
        } else {
            return new DaggerPaymentComponent(this);
        }
    }

    @Deprecated
    public Builder paymentModule(PaymentModule paymentModule) {
        Preconditions.checkNotNull(paymentModule);

        return this;
    }

    public Builder clientModule(ClientModule clientModule) {
        // Passing null fails here through checkNotNull rather than later at build time.
        this.clientModule = Preconditions.checkNotNull(clientModule);
        return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
