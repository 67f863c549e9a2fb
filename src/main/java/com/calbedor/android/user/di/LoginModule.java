/*
 * Binds the LoginContract.LoginPresenter interface to the concrete LoginPresenter by returning the
 * injected instance unchanged.
 */
package com.calbedor.android.user.di;

import com.calbedor.android.user.LoginContract;
import com.calbedor.android.user.presenter.LoginPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {
    @Provides
    LoginContract.LoginPresenter providePresenter(LoginPresenter presenter) {
        return presenter;
    }
}
