/*
 * Supplies Repository by asking its provider for a RepositoryImpl on each get and passing it
 * through FlightModule.provideRepository, which returns it as the interface type. A null result is
 * turned into a NullPointerException, so callers never receive null.
 */
package com.calbedor.android.flight.di;

import com.calbedor.android.payment.repository.Repository;
import com.calbedor.android.payment.repository.RepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlightModule_ProvideRepositoryFactory implements Factory<Repository> {
  private final FlightModule module;

  private final Provider<RepositoryImpl> repositoryImplProvider;

  public FlightModule_ProvideRepositoryFactory(
      FlightModule module, Provider<RepositoryImpl> repositoryImplProvider) {
    // Checked only when assertions are enabled; without them a null argument surfaces later when
    // get runs.
    assert module != null;
    this.module = module;
    assert repositoryImplProvider != null;
    this.repositoryImplProvider = repositoryImplProvider;
  }

  @Override
  public Repository get() {
    // A RepositoryImpl is requested on each call, so reuse depends on whether the provider passed
    // to create memoizes its value.
    return Preconditions.checkNotNull(
        module.provideRepository(repositoryImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry for wiring; it performs no work beyond construction.
   */
  public static Factory<Repository> create(
      FlightModule module, Provider<RepositoryImpl> repositoryImplProvider) {
    return new FlightModule_ProvideRepositoryFactory(module, repositoryImplProvider);
  }
}
