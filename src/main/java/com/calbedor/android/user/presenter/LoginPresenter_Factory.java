/*
 * Dagger factory that builds a new LoginPresenter on every get call, taking a Repository from the
 * injected provider each time; create is the static way to obtain it.
 */
package com.calbedor.android.user.presenter;

import com.calbedor.android.user.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final Provider<Repository> repositoryProvider;

    public LoginPresenter_Factory(Provider<Repository> repositoryProvider) {
        // This check runs only when JVM assertions are enabled.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public LoginPresenter get() {
        return new LoginPresenter(this.repositoryProvider.get());
    }

    public static Factory<LoginPresenter> create(Provider<Repository> repositoryProvider) {
        return new LoginPresenter_Factory(repositoryProvider);
    }
}
