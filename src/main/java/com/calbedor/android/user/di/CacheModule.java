/*
 * Dagger module that gives the default SharedPreferences for the stored context and binds ApiCache
 * to ApiCacheImpl.
 */
package com.calbedor.android.user.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.ApiCacheImpl;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class CacheModule {
    /**
     * Held for the module's lifetime; it is whatever Context the caller passes, such as the
     * fragment's context in LoginFragment.
     */
    private Context context;

    public CacheModule(Context context) {
        this.context = context;
    }

    @Singleton
    @Provides
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Singleton
    @Provides
    ApiCache provideApiCache(ApiCacheImpl cache) {
        return cache;
    }
}
