/*
 * Dagger Factory that builds a new CityPresenter on every get(), fetching the Repository from its
 * Provider each time rather than keeping one.
 */
package com.calbedor.android.city.presenter;

import com.calbedor.android.city.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityPresenter_Factory implements Factory<CityPresenter> {
    private final Provider<Repository> repositoryProvider;

    public CityPresenter_Factory(Provider<Repository> repositoryProvider) {
        // The assert only runs when assertions are enabled in the JVM.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CityPresenter get() {
        return new CityPresenter(repositoryProvider.get());
    }

    public static Factory<CityPresenter> create(Provider<Repository> repositoryProvider) {
        return new CityPresenter_Factory(repositoryProvider);
    }
}
