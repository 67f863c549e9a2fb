/*
 * Supplies the payment graph's objects, each @Singleton, so the component builds each one only
 * once. The base URL, the Gson converter, the RxJava 2 call adapter and an OkHttpClient bound
 * outside this module all go into one Retrofit, and that Retrofit then yields the EndPoint proxy.
 * The repository binding only exposes RepositoryImpl, whose own injection supplies its
 * dependencies. The Context given to the constructor is used only to open the default
 * SharedPreferences.
 */
package com.calbedor.android.payment.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.di.SchedulerProviderImpl;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.ApiCacheImpl;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;
import com.calbedor.android.payment.repository.EndPoint;
import com.calbedor.android.payment.repository.Repository;
import com.calbedor.android.payment.repository.RepositoryImpl;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network bindings of the payment graph: one Retrofit on the agency's base URL (the backend.url
 * setting, when given), the payment EndPoint, the default preferences of the given context, and
 * the repository with its cache and schedulers.
 */
@Module
public class ApiModule {
    private Context context;

    public ApiModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    HttpUrl provideBaseUrl() {
        // The backend.url system property overrides the built-in address. HttpUrl.parse returns
        // null for text it cannot parse, and the factory's null check then throws when the URL is
        // first needed. Retrofit rejects a base URL whose path does not end in a slash, so a
        // backend.url with a path must end in /.
        return HttpUrl.parse(System.getProperty("backend.url", "https://booking.example"));
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    Converter.Factory provideGsonConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides
    @Singleton
    CallAdapter.Factory provideRxJavaCallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(HttpUrl baseUrl, Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory, OkHttpClient client) {
        // With one converter and one call adapter, their order does not matter; the RxJava 2
        // adapter is what lets EndPoint methods declare RxJava return types.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .client(client)
                .build();
    }

    @Provides
    @Singleton
    EndPoint provideEndPoint(Retrofit retrofit) {
        // create returns a dynamic proxy built from EndPoint's annotations; Retrofit checks each
        // method when it is first called.
        return retrofit.create(EndPoint.class);
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        // Opens the default preferences of the Context held since construction, the same file that
        // any other code gets through this call.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    ApiCache provideApiCache(SharedPrefsHelper sharedPrefsHelper) {
        // SharedPrefsHelper comes from outside this module, injected by the component.
        return new ApiCacheImpl(sharedPrefsHelper);
    }

    @Provides
    @Singleton
    SchedulerProvider provideAppScheduler() {
        return new SchedulerProviderImpl();
    }

    @Provides
    @Singleton
    Repository provideRepository(RepositoryImpl repository) {
        // Binds the interface to RepositoryImpl, so RepositoryImpl must be constructible by
        // injection; because this binding is @Singleton, every Repository request shares one
        // instance.
        return repository;
    }
}
