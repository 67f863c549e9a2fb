/*
 * Creates the app-wide Dagger component when the process starts and keeps it in a static field for
 * all screens. It also lazily makes one analytics tracker from the stored tracking id.
 */
package com.calbedor.android.common.di;

import android.app.Application;
import android.content.Context;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Builds the app-wide Dagger graph once, and hands out the Google Analytics tracker of the
 * agency's tracking id (saved from BaseSetting).
 */
public class App extends Application {
    /**
     * Static so any class can reach it; it is null until onCreate has run.
     */
    private static ApplicationComponent applicationComponent;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only AndroidModule is given an instance, since it needs the Application; the other
        // modules are left to the builder's defaults.
        applicationComponent = DaggerApplicationComponent.builder()
                .androidModule(new AndroidModule(this))
                .build();
    }

    public static ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public synchronized Tracker getDefaultTracker(Context context) {
        // Synchronized so two threads can't both see null and make two trackers; the id is read
        // only on the first call.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context)
                    .newTracker(MySharedPreferences.get(context, MySharedPreferences.GA_TRACKINGID, ""));
        }
        return tracker;
    }
}
