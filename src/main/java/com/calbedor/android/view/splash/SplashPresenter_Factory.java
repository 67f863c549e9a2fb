/*
 * Dagger Factory that builds a new SplashPresenter on every get(), taking the Repository from its
 * Provider at that moment. create() is a static shortcut for the constructor, and the assert runs
 * only with assertions enabled.
 */
package com.calbedor.android.view.splash;

import com.calbedor.android.interactor.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<Repository> repositoryProvider;

  public SplashPresenter_Factory(Provider<Repository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SplashPresenter get() {
    return new SplashPresenter(repositoryProvider.get());
  }

  public static Factory<SplashPresenter> create(Provider<Repository> repositoryProvider) {
    return new SplashPresenter_Factory(repositoryProvider);
  }
}
