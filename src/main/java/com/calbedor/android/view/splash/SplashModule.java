/*
 * Dagger module that binds MainContract.MainPresenter to the injected MainPresenter, returning
 * that same instance unchanged.
 */
package com.calbedor.android.view.splash;

import com.calbedor.android.view.main.MainContract;
import com.calbedor.android.view.main.MainPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class SplashModule {
    @Provides
    MainContract.MainPresenter providePresenter(MainPresenter presenter) {
        return presenter;
    }
}
