/*
 * Wires the application's object graph: a Builder collects three modules, initialize turns their
 * bindings into Provider fields, and the two plus methods open child components for the main and
 * splash screens that read those fields. Providers wrapped in DoubleCheck keep their first result
 * for the component's lifetime, so Gson, the client, Retrofit, the API interface, the database,
 * preferences, the API cache and the schedulers are each built at most once and shared. The chain
 * runs from the base URL, converters and OkHttp client into Retrofit and the API interface. These
 * then combine with the database, cache and schedulers into the repository that MainPresenter
 * receives.
 */
package com.calbedor.android.common.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper_Factory;
import com.calbedor.android.common.local_storage.database.ApiDatabase;
import com.calbedor.android.interactor.ApInterface;
import com.calbedor.android.interactor.repository.Repository;
import com.calbedor.android.interactor.repository.RepositoryImpl;
import com.calbedor.android.interactor.repository.RepositoryImpl_Factory;
import com.calbedor.android.view.main.MainActivity;
import com.calbedor.android.view.main.MainActivity_MembersInjector;
import com.calbedor.android.view.main.MainComponent;
import com.calbedor.android.view.main.MainModule;
import com.calbedor.android.view.main.MainPresenter;
import com.calbedor.android.view.main.MainPresenter_Factory;
import com.calbedor.android.view.splash.SplashActivity;
import com.calbedor.android.view.splash.SplashComponent;
import com.calbedor.android.view.splash.SplashModule;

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

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each field holds the Provider for one binding; initialize sets it once, and later initialize
   * steps and the child components read it.
   */
  private Provider<HttpUrl> baseUrl;

  private Provider<Gson> gson;

  private Provider<Converter.Factory> converterFactory;

  private Provider<CallAdapter.Factory> callAdapterFactory;

  private Provider<HttpLoggingInterceptor> loggingInterceptor;

  private Provider<Integer> networkTimeout;

  private Provider<Boolean> isDebug;

  private Provider<Cache> cache;

  private Provider<OkHttpClient> okHttpClient;

  private Provider<Retrofit> retrofit;

  private Provider<ApInterface> apInterface;

  private Provider<Context> context;

  private Provider<ApiDatabase> apiDatabase;

  private Provider<SharedPreferences> sharedPreferences;

  private Provider<SharedPrefsHelper> sharedPrefsHelper;

  private Provider<ApiCache> apiCache;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<RepositoryImpl> repositoryImpl;

  private Provider<Repository> repository;

  /**
   * Reachable only through Builder.build, which guarantees androidModule is set and the other two
   * modules are defaulted before initialize reads them.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each Provider field is passed by value into the factories created after it, so
   * a dependency must be assigned before any line that uses it, or the dependent factory would
   * capture null. No binding is produced here; objects are created on the first get.
   */
  private void initialize(final Builder builder) {
    this.baseUrl = DoubleCheck.provider(ApiModule_ProvideBaseUrlFactory.create(builder.apiModule));
    this.gson = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(builder.apiModule));
    // The converter receives the gson provider, so it uses the same memoized Gson that the gson
    // field hands out.
    this.converterFactory =
        DoubleCheck.provider(
            ApiModule_ProvideGsonConverterFactoryFactory.create(builder.apiModule, gson));
    this.callAdapterFactory =
        DoubleCheck.provider(
            ApiModule_ProvideRxJavaCallAdapterFactoryFactory.create(builder.apiModule));
    this.loggingInterceptor =
        DoubleCheck.provider(
            ClientModule_ProvideHttpLoggingInterceptorFactory.create(builder.clientModule));
    this.networkTimeout =
        DoubleCheck.provider(
            ClientModule_ProvideNetworkTimeoutInSecondsFactory.create(builder.clientModule));
    this.isDebug =
        DoubleCheck.provider(ClientModule_ProvideIsDebugFactory.create(builder.clientModule));
    this.cache = DoubleCheck.provider(ClientModule_ProvideCacheFactory.create(builder.clientModule));
    // The four ClientModule providers are themselves memoized, so building the client reuses the
    // same interceptor and cache. The client is wrapped again, so every Retrofit consumer shares
    // one OkHttpClient.
    this.okHttpClient =
        DoubleCheck.provider(
            ClientModule_ProvideOkHttpClientFactory.create(
                builder.clientModule,
                loggingInterceptor,
                networkTimeout,
                isDebug,
                cache));
    this.retrofit =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitFactory.create(
                builder.apiModule,
                baseUrl,
                converterFactory,
                callAdapterFactory,
                okHttpClient));
    this.apInterface =
        DoubleCheck.provider(ApiModule_ProvideFactory.create(builder.apiModule, retrofit));
    this.context =
        DoubleCheck.provider(AndroidModule_ProvideContextFactory.create(builder.androidModule));
    this.apiDatabase =
        DoubleCheck.provider(
            AndroidModule_ProvideApiDatabaseFactory.create(builder.androidModule, context));
    this.sharedPreferences =
        DoubleCheck.provider(
            AndroidModule_ProvideSharedPreferencesFactory.create(builder.androidModule));
    // This provider is not wrapped in DoubleCheck, so it does not cache; it is handed only to the
    // apiCache factory, whose result is memoized.
    this.sharedPrefsHelper = SharedPrefsHelper_Factory.create(sharedPreferences);
    this.apiCache =
        DoubleCheck.provider(
            ApiModule_ProvideApiCacheFactory.create(builder.apiModule, sharedPrefsHelper));
    this.schedulerProvider =
        DoubleCheck.provider(ApiModule_ProvideAppSchedulerFactory.create(builder.apiModule));
    // repositoryImpl and repository are unscoped here, so each get on repository goes back through
    // these factories rather than returning a cached instance. The four dependencies they pull are
    // memoized and therefore shared.
    this.repositoryImpl =
        RepositoryImpl_Factory.create(apInterface, apiDatabase, apiCache, schedulerProvider);
    this.repository = ApiModule_ProvideRepositoryFactory.create(builder.apiModule, repositoryImpl);
  }

  /**
   * Each call creates a new child component that reads the parent's providers directly, so
   * children share the parent's singletons.
   */
  @Override
  public MainComponent plus(MainModule mainModule) {
    return new MainComponentImpl(mainModule);
  }

  @Override
  public SplashComponent plus(SplashModule splashModule) {
    return new SplashComponentImpl(splashModule);
  }

  private final class MainComponentImpl implements MainComponent {
    private final MainModule mainModule;

    private Provider<MainPresenter> mainPresenterProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MainComponentImpl(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      initialize();
    }

    /**
     * The presenter provider is not memoized in this child, so each get yields whatever
     * MainPresenter_Factory produces, fed by the parent's repository provider.
     */
    private void initialize() {
      this.mainPresenterProvider =
          MainPresenter_Factory.create(repository);
      this.mainActivityMembersInjector =
          MainActivity_MembersInjector.create(mainPresenterProvider);
    }

    /**
     * Fills MainActivity's injected members from the presenter provider.
     */
    @Override
    public void inject(MainActivity activity) {
      mainActivityMembersInjector.injectMembers(activity);
    }
  }

  private final class SplashComponentImpl implements SplashComponent {
    private final SplashModule splashModule;

    private SplashComponentImpl(SplashModule splashModule) {
      this.splashModule = Preconditions.checkNotNull(splashModule);
    }

    @Override
    public void inject(SplashActivity activity) {
      // SplashActivity gets a no-op injector, so this call changes nothing on the activity.
      MembersInjectors.<SplashActivity>noOp().injectMembers(activity);
    }
  }

  public static final class Builder {
    private AndroidModule androidModule;

    private ApiModule apiModule;

    private ClientModule clientModule;

    private Builder() {}

    /**
     * apiModule and clientModule fall back to default instances when unset. androidModule has no
     * default, and its absence raises IllegalStateException, e.g.
     * "com.calbedor.android.common.di.AndroidModule must be set".
     */
    public ApplicationComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (clientModule == null) {
        this.clientModule = new ClientModule();
      }
      if (androidModule == null) {
        throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Each setter rejects null through Preconditions.checkNotNull and returns the builder for
     * chaining; a later call replaces an earlier module.
     */
    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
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
  }
}
