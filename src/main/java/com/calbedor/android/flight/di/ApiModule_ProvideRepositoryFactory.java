/*
 * Wraps ApiModule.provideRepository as a Factory that exposes a RepositoryImpl as Repository. Each
 * get asks the RepositoryImpl provider and passes the result through the module. Since
 * provideRepository is unscoped, the instance it returns is whatever that provider returns.
 */
package com.calbedor.android.flight.di;

import com.calbedor.android.flight.repository.Repository;
import com.calbedor.android.flight.repository.RepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adapts ApiModule.provideRepository for DaggerFlightComponent; get calls it every time, and the
 * component's DoubleCheck keeps one instance where it is scoped.
 */
public final class ApiModule_ProvideRepositoryFactory implements Factory<Repository> {
  private final ApiModule module;

  /**
   * Supplies RepositoryImpl instances from the binding the component holds for that class.
   */
  private final Provider<RepositoryImpl> repositoryProvider;

  public ApiModule_ProvideRepositoryFactory(
      ApiModule module,
      Provider<RepositoryImpl> repositoryProvider) {
    // The asserts are checked only when the JVM enables assertions.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Repository get() {
    // checkNotNull throws a NullPointerException with this message if the module hands back null.
    return Preconditions.checkNotNull(
        module.provideRepository(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same arguments as the constructor; this is what the component calls.
   */
  public static Factory<Repository> create(
      ApiModule module,
      Provider<RepositoryImpl> repositoryProvider) {
    return new ApiModule_ProvideRepositoryFactory(module, repositoryProvider);
  }
}
