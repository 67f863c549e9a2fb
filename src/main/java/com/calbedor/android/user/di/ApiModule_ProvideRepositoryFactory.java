/*
 * Dagger factory that binds Repository to RepositoryImpl: it gets a RepositoryImpl from its
 * provider and returns it unchanged through ApiModule.
 */
package com.calbedor.android.user.di;

import com.calbedor.android.user.repository.Repository;
import com.calbedor.android.user.repository.RepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideRepositoryFactory implements Factory<Repository> {
  private final ApiModule module;

  private final Provider<RepositoryImpl> repositoryImplProvider;

  public ApiModule_ProvideRepositoryFactory(
      ApiModule module, Provider<RepositoryImpl> repositoryImplProvider) {
    assert module != null;
    this.module = module;
    assert repositoryImplProvider != null;
    this.repositoryImplProvider = repositoryImplProvider;
  }

  @Override
  public Repository get() {
    // provideRepository returns its argument, so the result is exactly the provider's instance and
    // lives as long as that provider decides; a null result fails here.
    return Preconditions.checkNotNull(
        module.provideRepository(repositoryImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Repository> create(
      ApiModule module, Provider<RepositoryImpl> repositoryImplProvider) {
    return new ApiModule_ProvideRepositoryFactory(module, repositoryImplProvider);
  }
}
