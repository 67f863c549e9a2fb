/*
 * Provides the HTTP client pieces: a fixed 15-second timeout and a false debug flag feed
 * provideOkHttpClient along with the logging interceptor and a disk cache. Every method is marked
 * Singleton, and the login component wraps each one so it yields one shared instance.
 */
package com.calbedor.android.user.di;

import android.os.Environment;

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
    OkHttpClient provideOkHttpClient(HttpLoggingInterceptor interceptor, @Named("networkTimeoutInSeconds") int networkTimeoutInSeconds, @Named("isDebug") boolean isDebug, Cache cache) {
        // One value drives both the read and the connect limit, so with the provided 15 each is 15
        // seconds; no write timeout is set here.
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder().readTimeout(networkTimeoutInSeconds, TimeUnit.SECONDS)
                .cache(cache)
                .connectTimeout(networkTimeoutInSeconds, TimeUnit.SECONDS);
        // The interceptor is added only when isDebug is true; since provideIsDebug returns false,
        // the BODY-level logger is built but not attached.
        if (isDebug){
            okHttpClient.addInterceptor(interceptor);
        }
        return okHttpClient.build();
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
        // The directory is a "cache" folder under the JVM temp directory, joined with the platform
        // separator.
        String cacheDir = System.getProperty("java.io.tmpdir") + File.separator + "cache";
        File cacheFile = new File(cacheDir);
        // 10 * 1024 * 1024 = 10,485,760 bytes, so OkHttp evicts entries once the stored responses
        // exceed 10 MiB.
        return new Cache(cacheFile, 10 * 1024 * 1024);
    }

    @Provides
    @Named("networkTimeoutInSeconds")
    @Singleton
    int provideNetworkTimeoutInSeconds(){
        return 15;
    }

    @Provides
    @Named("isDebug")
    @Singleton
    boolean provideIsDebug(){
        return false;
    }
}
