package com.calbedor.android.view.main;

import com.calbedor.android.interactor.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates MainPresenter instances on demand: every get builds a new presenter from a repository
 * drawn from the provider, with no caching, so two calls yield two separate presenters.
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<Repository> repositoryProvider;

  public MainPresenter_Factory(Provider<Repository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainPresenter get() {
    return new MainPresenter(repositoryProvider.get());
  }

  public static Factory<MainPresenter> create(Provider<Repository> repositoryProvider) {
    return new MainPresenter_Factory(repositoryProvider);
  }
}
