/*
 * Dagger factory that builds a new PassengerInfoPresenter on each get(), taking the Repository
 * from the provider at that moment.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3;

import com.calbedor.android.flight.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassengerInfoPresenter_Factory implements Factory<PassengerInfoPresenter> {
  private static final boolean assertionsDisabled;
  private final Provider<Repository> repositoryProvider;

  static {
    assertionsDisabled = true;
  }

  public PassengerInfoPresenter_Factory(Provider<Repository> repositoryProvider) {
    // assertionsDisabled is fixed to true, so this null check never runs and the provider is
    // stored as given.
    if (!assertionsDisabled && repositoryProvider == null) {
      throw new AssertionError();
    }
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PassengerInfoPresenter get() {
    return new PassengerInfoPresenter(repositoryProvider.get());
  }

  public static Factory<PassengerInfoPresenter> create(Provider<Repository> repositoryProvider) {
    return new PassengerInfoPresenter_Factory(repositoryProvider);
  }
}
