/*
 * Wires the login screen's object graph. Base URL, Gson converter, RxJava adapter and OkHttpClient
 * feed Retrofit, and Retrofit feeds EndPoint. SharedPreferences feeds SharedPrefsHelper,
 * ApiCacheImpl and ApiCache. EndPoint, ApiCache and the scheduler feed RepositoryImpl, Repository,
 * LoginPresenter and finally LoginFragment's members injector. Callers get an instance only
 * through builder().build(), then call inject on each fragment. Providers wrapped in DoubleCheck
 * keep one instance for the life of this component, while the unwrapped ones yield a new object on
 * each request.
 */
package com.calbedor.android.user.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.ApiCacheImpl;
import com.calbedor.android.common.local_storage.cache.ApiCacheImpl_Factory;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper_Factory;
import com.calbedor.android.user.LoginFragment;
import com.calbedor.android.user.LoginFragment_MembersInjector;
import com.calbedor.android.user.presenter.LoginPresenter;
import com.calbedor.android.user.presenter.LoginPresenter_Factory;
import com.calbedor.android.user.repository.EndPoint;
import com.calbedor.android.user.repository.Repository;
import com.calbedor.android.user.repository.RepositoryImpl;
import com.calbedor.android.user.repository.RepositoryImpl_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerLoginComponent implements LoginComponent {
  private static final boolean $assertionsDisabled;

  private Provider<HttpUrl> baseUrlProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Converter.Factory> gsonConverterFactoryProvider;

  private Provider<CallAdapter.Factory> rxJavaCallAdapterFactoryProvider;

  private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private Provider<Integer> networkTimeoutInSecondsProvider;

  private Provider<Boolean> isDebugProvider;

  private Provider<Cache> cacheProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<EndPoint> endPointProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  private Provider<ApiCacheImpl> apiCacheImplProvider;

  private Provider<ApiCache> apiCacheProvider;

  private Provider<SchedulerProvider> appSchedulerProvider;

  private Provider<RepositoryImpl> repositoryImplProvider;

  private Provider<Repository> repositoryProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  static {
    $assertionsDisabled = true;
  }

  /**
   * The constructor is private and runs initialize once, so every provider field is set before
   * inject can be called.
   */
  private DaggerLoginComponent(Builder builder) {
    if (!$assertionsDisabled && builder == null) {
      throw new AssertionError();
    }
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order, and each create call receives providers stored in
   * earlier fields. Moving an assignment above the fields it reads would pass null providers into
   * the factories. The shown factories only store their inputs here, so objects are built when
   * inject first asks for them.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.baseUrlProvider =
        DoubleCheck.provider(ApiModule_ProvideBaseUrlFactory.create(builder.apiModule));

    this.gsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(builder.apiModule));

    this.gsonConverterFactoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideGsonConverterFactoryFactory.create(builder.apiModule, gsonProvider));

    this.rxJavaCallAdapterFactoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRxJavaCallAdapterFactoryFactory.create(builder.apiModule));

    this.httpLoggingInterceptorProvider =
        DoubleCheck.provider(
            ClientModule_ProvideHttpLoggingInterceptorFactory.create(builder.clientModule));

    this.networkTimeoutInSecondsProvider =
        DoubleCheck.provider(
            ClientModule_ProvideNetworkTimeoutInSecondsFactory.create(builder.clientModule));

    this.isDebugProvider =
        DoubleCheck.provider(ClientModule_ProvideIsDebugFactory.create(builder.clientModule));

    this.cacheProvider =
        DoubleCheck.provider(ClientModule_ProvideCacheFactory.create(builder.clientModule));

    // The client comes from four single-instance providers and is itself wrapped, so Retrofit and
    // every later consumer share one OkHttpClient and one Cache.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ClientModule_ProvideOkHttpClientFactory.create(
                builder.clientModule,
                httpLoggingInterceptorProvider,
                networkTimeoutInSecondsProvider,
                isDebugProvider,
                cacheProvider));

    this.retrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitFactory.create(
                builder.apiModule,
                baseUrlProvider,
                gsonConverterFactoryProvider,
                rxJavaCallAdapterFactoryProvider,
                okHttpClientProvider));

    // EndPoint reads retrofitProvider, which chains back through okHttpClientProvider, so the
    // first EndPoint request builds the whole network stack.
    this.endPointProvider =
        DoubleCheck.provider(ApiModule_ProvideEndPointFactory.create(builder.apiModule, retrofitProvider));

    this.sharedPreferencesProvider =
        DoubleCheck.provider(
            CacheModule_ProvideSharedPreferencesFactory.create(builder.cacheModule));

    // SharedPrefsHelper and ApiCacheImpl are not wrapped in DoubleCheck, so each request makes new
    // instances over the one shared SharedPreferences. Because apiCacheProvider is wrapped and is
    // their only reader, an ApiCacheImpl is requested just once.
    this.sharedPrefsHelperProvider = SharedPrefsHelper_Factory.create(sharedPreferencesProvider);

    this.apiCacheImplProvider = ApiCacheImpl_Factory.create(sharedPrefsHelperProvider);

    this.apiCacheProvider =
        DoubleCheck.provider(
            CacheModule_ProvideApiCacheFactory.create(builder.cacheModule, apiCacheImplProvider));

    this.appSchedulerProvider =
        DoubleCheck.provider(ApiModule_ProvideAppSchedulerFactory.create(builder.apiModule));

    // RepositoryImpl, Repository and LoginPresenter are not wrapped in DoubleCheck, so this
    // component holds no single instance of them. The endpoint, cache and scheduler they receive
    // are shared.
    this.repositoryImplProvider =
        RepositoryImpl_Factory.create(endPointProvider, apiCacheProvider, appSchedulerProvider);

    this.repositoryProvider =
        ApiModule_ProvideRepositoryFactory.create(builder.apiModule, repositoryImplProvider);

    // The presenter comes straight from LoginPresenter_Factory and LoginModule is never consulted,
    // which is why the Builder's loginModule setter does nothing.
    this.loginPresenterProvider = LoginPresenter_Factory.create(repositoryProvider);

    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(loginPresenterProvider);
  }

  @Override
  public void inject(LoginFragment fragment) {
    // Delegates to the members injector built last in initialize, which fills the fragment's
    // fields from loginPresenterProvider on each call.
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * An unset ApiModule or ClientModule defaults to a new instance, but CacheModule must be
   * supplied. Calling a setter twice keeps the last module passed.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private ClientModule clientModule;

    private CacheModule cacheModule;

    private Builder() {}

    public LoginComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (clientModule == null) {
        this.clientModule = new ClientModule();
      }
      if (cacheModule == null) {
        // The message reads "com.calbedor.android.user.di.CacheModule must be set", since
        // getCanonicalName returns the fully qualified name.
        throw new IllegalStateException(CacheModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder loginModule(LoginModule loginModule) {
      // A null argument still throws NullPointerException, but a valid instance is dropped rather
      // than stored.
      Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder clientModule(ClientModule clientModule) {
      this.clientModule = Preconditions.checkNotNull(clientModule);
      return this;
    }

    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }
  }
}
