/*
 * Provides the HTTP client stack as Dagger singletons: provideOkHttpClient combines a logging
 * interceptor, a timeout, a debug flag and a disk cache, which the other four methods supply.
 * Dagger resolves those four bindings first and passes them in, so changing one of them changes
 * the client built from it.
 */
package com.calbedor.android.common.di;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@Module
public class ClientModule {
    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor,
                                     @Named("networkTimeoutInSeconds") int networkTimeoutInSeconds,
                                     @Named("isDebug") boolean isDebug,
                                     Cache cache) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(networkTimeoutInSeconds, TimeUnit.SECONDS)
                .cache(cache)
                .connectTimeout(networkTimeoutInSeconds, TimeUnit.SECONDS);

        // The interceptor is resolved either way but is attached only in debug. Because
        // provideIsDebug here returns false, the client built from this module logs nothing.
        if (isDebug) {
            httpClient.addInterceptor(httpLoggingInterceptor);
        }

        return httpClient.build();
    }

    @Provides
    @Singleton
    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

    @Provides
    @Singleton
    Cache provideCache() {
        File cacheFile = new File(System.getProperty("java.io.tmpdir"), "cache");
        // 10 * 1024 * 1024 = 10,485,760 bytes caps the cache, which is stored in a directory named
        // cache under java.io.tmpdir.
        return new Cache(cacheFile, 10 * 1024 * 1024);
    }

    @Provides
    @Named("networkTimeoutInSeconds")
    @Singleton
    int provideNetworkTimeoutInSeconds() {
        return 15;
    }

    @Provides
    @Named("isDebug")
    @Singleton
    boolean provideIsDebug() {
        return false;
    }
}
