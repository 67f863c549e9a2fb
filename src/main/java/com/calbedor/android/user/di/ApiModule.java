/*
 * Dagger module for the network stack: a base URL, a Gson converter and an RxJava2 call adapter
 * feed one Retrofit, which builds the EndPoint. Scheduler and repository bindings complete the
 * set. Every binding except Repository is a singleton.
 */
package com.calbedor.android.user.di;

import com.google.gson.Gson;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.di.SchedulerProviderImpl;
import com.calbedor.android.user.repository.EndPoint;
import com.calbedor.android.user.repository.Repository;
import com.calbedor.android.user.repository.RepositoryImpl;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class ApiModule {
    @Singleton
    @Provides
    SchedulerProvider provideSchedulerProvider() {
        return new SchedulerProviderImpl();
    }

    @Singleton
    @Provides
    EndPoint provideEndPoint(Retrofit retrofit) {
        return retrofit.create(EndPoint.class);
    }

    @Singleton
    @Provides
    Retrofit provideRetrofit(@Named("BaseUrl") HttpUrl baseUrl, Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.uri().normalize().toString())
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .client(client)
                .build();
    }

    @Singleton
    @Provides
    Gson provideGson() {
        return new Gson();
    }

    @Singleton
    @Provides
    @Named("BaseUrl")
    HttpUrl provideBaseUrl() {
        // The backend.url system property overrides the default. An unparsable value makes
        // HttpUrl.parse return null, which ApiModule_ProvideBaseUrlFactory rejects with an
        // exception.
        return HttpUrl.parse(System.getProperty("backend.url", "https://booking.example"));
    }

    @Singleton
    @Provides
    CallAdapter.Factory provideRxJavaCallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    @Singleton
    @Provides
    Converter.Factory provideGsonConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    /**
     * Unscoped, so each request gets whatever RepositoryImpl's own binding supplies.
     */
    @Provides
    Repository provideRepository(RepositoryImpl repository) {
        return repository;
    }
}
