/*
 * Assembles the flight dependency graph: initialize builds one provider per binding in dependency
 * order, from base URL, Gson and OkHttp parts up through Retrofit, the endpoint, the
 * preference-backed cache and finally the repository. Most providers are wrapped in DoubleCheck,
 * so each such object is created on first request and then reused for the life of this component.
 * The three plus methods create per-screen subcomponents that read the parent's repositoryProvider
 * to build presenters and inject them into fragments. Instances come only from Builder.build,
 * which supplies default API and client modules but requires a FlightModule.
 */
package com.calbedor.android.flight.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper_Factory;
import com.calbedor.android.flight.repository.EndPoint;
import com.calbedor.android.flight.repository.Repository;
import com.calbedor.android.flight.repository.RepositoryImpl;
import com.calbedor.android.flight.repository.RepositoryImpl_Factory;
import com.calbedor.android.flight.view.steps_ticket.get_ticket_5.GetTicketComponent;
import com.calbedor.android.flight.view.steps_ticket.get_ticket_5.GetTicketFragment;
import com.calbedor.android.flight.view.steps_ticket.get_ticket_5.GetTicketFragment_MembersInjector;
import com.calbedor.android.flight.view.steps_ticket.get_ticket_5.GetTicketModule;
import com.calbedor.android.flight.view.steps_ticket.get_ticket_5.GetTicketPresenter;
import com.calbedor.android.flight.view.steps_ticket.get_ticket_5.GetTicketPresenter_Factory;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoComponent;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoFragment;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoFragment_MembersInjector;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoModule;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoPresenter;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoPresenter_Factory;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketComponent;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketFragment;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketFragment_MembersInjector;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketModule;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketPresenter;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketPresenter_Factory;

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

@SuppressWarnings("unchecked")
public final class DaggerFlightComponent implements FlightComponent {
  /**
   * Every field is assigned once in initialize and read afterwards by later factories or by the
   * subcomponents.
   */
  private Provider<HttpUrl> httpUrlProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Converter.Factory> converterFactoryProvider;

  private Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private Provider<Integer> timeoutSecondsProvider;

  private Provider<Boolean> isDebugProvider;

  private Provider<Cache> cacheProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<EndPoint> endPointProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<SharedPrefsHelper> sharedPrefsHelperProvider;

  private Provider<ApiCache> apiCacheProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<RepositoryImpl> repositoryImplProvider;

  private Provider<Repository> repositoryProvider;

  /**
   * Only reached through Builder.build, which has already ensured all three modules are non-null.
   */
  private DaggerFlightComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory captures the provider objects passed to it at creation time,
   * so a provider must be assigned before any later factory receives it. For example, gsonProvider
   * is set before converterFactoryProvider, and okHttpClientProvider before retrofitProvider;
   * swapping them would hand a null field to the later factory.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck.provider runs the wrapped factory on the first get and returns that same
    // instance on later calls, giving singleton behaviour within this component.
    this.httpUrlProvider =
        DoubleCheck.provider(ApiModule_ProvideBaseUrlFactory.create(builder.apiModule));

    this.gsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(builder.apiModule));

    this.converterFactoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideGsonConverterFactoryFactory.create(builder.apiModule, gsonProvider));

    this.callAdapterFactoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRxJavaCallAdapterFactoryFactory.create(builder.apiModule));

    this.loggingInterceptorProvider =
        DoubleCheck.provider(
            ClientModule_ProvideHttpLoggingInterceptorFactory.create(builder.clientModule));

    this.timeoutSecondsProvider =
        DoubleCheck.provider(
            ClientModule_ProvideNetworkTimeoutInSecondsFactory.create(builder.clientModule));

    this.isDebugProvider =
        DoubleCheck.provider(ClientModule_ProvideIsDebugFactory.create(builder.clientModule));

    this.cacheProvider =
        DoubleCheck.provider(ClientModule_ProvideCacheFactory.create(builder.clientModule));

    // The client depends on four client-module providers, so all four are built first; because
    // this is wrapped, one OkHttpClient is shared by every Retrofit request.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            ClientModule_ProvideOkHttpClientFactory.create(
                builder.clientModule,
                loggingInterceptorProvider,
                timeoutSecondsProvider,
                isDebugProvider,
                cacheProvider));

    // Retrofit combines the base URL, converter, call adapter and the shared client; the endpoint
    // below is created from this one Retrofit instance.
    this.retrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitFactory.create(
                builder.apiModule,
                httpUrlProvider,
                converterFactoryProvider,
                callAdapterFactoryProvider,
                okHttpClientProvider));

    this.endPointProvider =
        DoubleCheck.provider(ApiModule_ProvideFactory.create(builder.apiModule, retrofitProvider));

    this.sharedPreferencesProvider =
        DoubleCheck.provider(
            FlightModule_ProvideSharedPreferencesFactory.create(builder.flightModule));

    // Left unwrapped, so every get would build a new helper; in practice it is asked for only when
    // apiCacheProvider first runs, since that provider memoizes the ApiCache.
    this.sharedPrefsHelperProvider = SharedPrefsHelper_Factory.create(sharedPreferencesProvider);

    this.apiCacheProvider =
        DoubleCheck.provider(
            ApiModule_ProvideApiCacheFactory.create(builder.apiModule, sharedPrefsHelperProvider));

    this.schedulerProviderProvider =
        DoubleCheck.provider(ApiModule_ProvideAppSchedulerFactory.create(builder.apiModule));

    // Not wrapped in DoubleCheck, so whether RepositoryImpl instances are reused depends on
    // RepositoryImpl_Factory; its endpoint, cache and scheduler inputs are all memoized
    // singletons.
    this.repositoryImplProvider =
        RepositoryImpl_Factory.create(endPointProvider, apiCacheProvider, schedulerProviderProvider);

    // Also unwrapped, so each presenter request asks ApiModule's repository binding again rather
    // than getting a cached Repository from this component.
    this.repositoryProvider =
        ApiModule_ProvideRepositoryFactory.create(builder.apiModule, repositoryImplProvider);
  }

  /**
   * Each call creates a new subcomponent; all of them share this component's singletons through
   * the outer instance.
   */
  @Override
  public SelectTicketComponent plus(SelectTicketModule module) {
    return new SelectTicketComponentImpl(module);
  }

  @Override
  public PassengerInfoComponent plus(PassengerInfoModule module) {
    return new PassengerInfoComponentImpl(module);
  }

  @Override
  public GetTicketComponent plus(GetTicketModule module) {
    return new GetTicketComponentImpl(module);
  }

  /**
   * Collects the modules before construction; setters may be called in any order and repeated
   * calls replace the earlier module.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private ClientModule clientModule;

    private FlightModule flightModule;

    private Builder() {}

    /**
     * ApiModule and ClientModule are created with no-arg constructors when absent, but
     * FlightModule needs a Context, so it has no default. Example: builder().build() throws
     * IllegalStateException naming FlightModule, while builder().flightModule(new
     * FlightModule(context)).build() succeeds.
     */
    public FlightComponent build() {
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (clientModule == null) {
        this.clientModule = new ClientModule();
      }
      if (flightModule == null) {
        throw new IllegalStateException(FlightModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFlightComponent(this);
    }

    public Builder apiModule(ApiModule apiModule) {
      // A null argument throws a NullPointerException here, so the defaults in build apply only
      // when this setter was never called.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder clientModule(ClientModule clientModule) {
      this.clientModule = Preconditions.checkNotNull(clientModule);
      return this;
    }

    public Builder flightModule(FlightModule flightModule) {
      this.flightModule = Preconditions.checkNotNull(flightModule);
      return this;
    }
  }

  /**
   * An inner, non-static class so it can reach the parent's repositoryProvider; the same pattern
   * is repeated for the other two steps.
   */
  private final class SelectTicketComponentImpl implements SelectTicketComponent {
    private final SelectTicketModule module;

    private Provider<SelectTicketPresenter> presenterProvider;

    private MembersInjector<SelectTicketFragment> membersInjector;

    private SelectTicketComponentImpl(SelectTicketModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    private void initialize() {

      // The presenter provider is unwrapped, so each injection obtains its presenter afresh from
      // SelectTicketPresenter_Factory.
      this.presenterProvider =
          SelectTicketPresenter_Factory.create(DaggerFlightComponent.this.repositoryProvider);

      this.membersInjector = SelectTicketFragment_MembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(SelectTicketFragment selectTicketFragment) {
      // Sets the fragment's injected members, pulling the presenter from presenterProvider at this
      // moment; it must run before the fragment uses its presenter.
      membersInjector.injectMembers(selectTicketFragment);
    }
  }

  private final class PassengerInfoComponentImpl implements PassengerInfoComponent {
    private final PassengerInfoModule module;

    private Provider<PassengerInfoPresenter> presenterProvider;

    private MembersInjector<PassengerInfoFragment> membersInjector;

    private PassengerInfoComponentImpl(PassengerInfoModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    private void initialize() {

      // Same wiring as the select step: the presenter is built from the parent's repository
      // provider on each injection.
      this.presenterProvider =
          PassengerInfoPresenter_Factory.create(DaggerFlightComponent.this.repositoryProvider);

      this.membersInjector = PassengerInfoFragment_MembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(PassengerInfoFragment passengerInfoFragment) {
      // Must be called before the fragment reads its presenter, which is filled in only here.
      membersInjector.injectMembers(passengerInfoFragment);
    }
  }

  private final class GetTicketComponentImpl implements GetTicketComponent {
    private final GetTicketModule module;

    private Provider<GetTicketPresenter> presenterProvider;

    private MembersInjector<GetTicketFragment> membersInjector;

    private GetTicketComponentImpl(GetTicketModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    private void initialize() {

      // The presenter draws on the same parent repository provider as the other two steps.
      this.presenterProvider =
          GetTicketPresenter_Factory.create(DaggerFlightComponent.this.repositoryProvider);

      this.membersInjector = GetTicketFragment_MembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(GetTicketFragment getTicketFragment) {
      // Populates the fragment's injected members; each call performs a new presenter lookup.
      membersInjector.injectMembers(getTicketFragment);
    }
  }
}
