/*
 * Binds the concrete MainPresenter to the MainContract.MainPresenter interface by returning the
 * same object unchanged.
 */
package com.calbedor.android.view.main;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {

    @Provides
    MainContract.MainPresenter providePresenter(MainPresenter presenter) {
        return presenter;
    }

}
