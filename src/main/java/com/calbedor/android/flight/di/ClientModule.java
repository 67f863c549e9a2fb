/*
 * Builds the one OkHttpClient for the flight graph's Retrofit. It sets read and connect timeouts
 * from the named int, attaches an on-disk response cache and adds a body-level logging interceptor
 * only when the named boolean is true. The @Named qualifiers keep this int and boolean apart from
 * any other int or boolean binding in the component.
 */
package com.calbedor.android.flight.di;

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
public
class ClientModule {

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
                                     @Named("networkTimeoutInSeconds") int networkTimeoutInSeconds,
                                     @Named("isDebug") boolean isDebug,
                                     Cache cache) {
        // Both timeouts take the same value, 15 seconds from provideNetworkTimeoutInSeconds, while
        // the write timeout keeps the OkHttp default.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(networkTimeoutInSeconds, TimeUnit.SECONDS)
                .cache(cache)
                .connectTimeout(networkTimeoutInSeconds, TimeUnit.SECONDS);

        // provideIsDebug returns false, so as bound here the client is built without the logging
        // interceptor.
        if (isDebug) {
            builder.addInterceptor(loggingInterceptor);
        }

        return builder.build();
    }

    @Provides
    @Singleton
    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs the request and response lines, headers and bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return httpLoggingInterceptor;
    }

    @Provides
    @Singleton
    Cache provideCache() {
        // A "cache" folder under the directory named by the java.io.tmpdir system property.
        File cacheDirectory = new File(System.getProperty("java.io.tmpdir"), "cache");
        // The maximum cache size in bytes: 10 * 1024 * 1024 = 10,485,760.
        return new Cache(cacheDirectory, 10 * 1024 * 1024);
    }

    @Provides
    @Singleton
    @Named("isDebug")
    boolean provideIsDebug() {
        return false;
    }

    @Provides
    @Singleton
    @Named("networkTimeoutInSeconds")
    int provideNetworkTimeoutInSeconds() {
        // Timeout in seconds; provideOkHttpClient applies it to both read and connect.
        return 15;
    }

}
