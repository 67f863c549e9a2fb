/*
 * Supplies Android-side singletons from the Application passed in at construction. The context
 * binding feeds the database builder, so the database and the preferences both live as long as the
 * application.
 */
package com.calbedor.android.common.di;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.SharedPreferences;

import com.calbedor.android.common.local_storage.database.ApiDatabase;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Android bindings: the application context, the city database and the app's preferences file
 * (the one MySharedPreferences uses).
 */
@Module
public class AndroidModule {
    private final Application application;

    public AndroidModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    ApiDatabase provideApiDatabase(Context context) {
        // Singleton scope means the component builds this database once and reuses it.
        return Room.databaseBuilder(context, ApiDatabase.class, "calbedor_db").build();
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        // The file name is the package name plus "_preferences", opened in private mode so only
        // this app can read it.
        return application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
