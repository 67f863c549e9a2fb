/*
 * Provides the default SharedPreferences for the Context passed in at construction and binds the
 * Repository interface to its RepositoryImpl, both as singletons.
 */
package com.calbedor.android.flight.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calbedor.android.payment.repository.Repository;
import com.calbedor.android.payment.repository.RepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FlightModule {

    private Context context;

    public FlightModule(Context context) {
        this.context = context;
    }

    @Singleton
    @Provides
    SharedPreferences provideSharedPreferences() {
        // Reads the default preference file for the stored context; the context is needed only
        // when this binding is first requested.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Singleton
    @Provides
    Repository provideRepository(RepositoryImpl repository) {
        // Returns its argument unchanged, so requests for Repository receive the injected
        // RepositoryImpl.
        return repository;
    }

}
