/*
 * Dagger bindings for the flight graph's HTTP access. The base URL, a Gson converter and an RxJava
 * 2 call adapter go into one Retrofit, together with the OkHttpClient bound elsewhere
 * (ClientModule here), and Retrofit then produces the EndPoint implementation. Every binding
 * except Repository is @Singleton, so the component builds each of them once.
 */
package com.calbedor.android.flight.di;

import com.google.gson.Gson;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.di.SchedulerProviderImpl;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.ApiCacheImpl;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;
import com.calbedor.android.flight.repository.EndPoint;
import com.calbedor.android.flight.repository.Repository;
import com.calbedor.android.flight.repository.RepositoryImpl;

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
 * Network bindings of the flight graph: one Retrofit on the agency's base URL (the backend.url
 * setting, when given), the domestic-flight EndPoint, and the repository with its cache and
 * schedulers.
 */
@Module
public class ApiModule {
    @Provides
    @Singleton
    HttpUrl provideBaseUrl() {
        // The system property, when set, replaces the built-in default. HttpUrl.parse returns null
        // for a malformed value, and the factory's null check then throws.
        return HttpUrl.parse(System.getProperty("backend.url", "https://booking.example"));
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // A single Gson instance, shared through the converter factory.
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
        // Lets EndPoint methods return RxJava 2 types such as Observable or Single.
        return RxJava2CallAdapterFactory.create();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(HttpUrl baseUrl, Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory, OkHttpClient client) {
        // Retrofit.Builder rejects a base URL whose path does not end in '/'; a bare host parses
        // with the path '/'.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .client(client)
                .build();
    }

    @Provides
    @Singleton
    EndPoint provide(Retrofit retrofit) {
        // Retrofit.create returns a proxy that performs a call for each annotated EndPoint method.
        return retrofit.create(EndPoint.class);
    }

    @Provides
    @Singleton
    ApiCache provideApiCache(SharedPrefsHelper sharedPrefsHelper) {
        // The API cache keeps its data through the SharedPrefsHelper binding.
        return new ApiCacheImpl(sharedPrefsHelper);
    }

    @Provides
    @Singleton
    SchedulerProvider provideAppScheduler() {
        return new SchedulerProviderImpl();
    }

    @Provides
    Repository provideRepository(RepositoryImpl repository) {
        return repository;
    }
}
