/*
 * Creates GetTicketPresenter instances from a Repository provider.
 */
package com.calbedor.android.flight.view.steps_ticket.get_ticket_5;

import com.calbedor.android.flight.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTicketPresenter_Factory implements Factory<GetTicketPresenter> {
    private final Provider<Repository> repositoryProvider;

    public GetTicketPresenter_Factory(Provider<Repository> provider) {
        assert provider != null;
        this.repositoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public GetTicketPresenter get() {
        // No caching happens here: every get call builds a new presenter object around whatever
        // repository the provider returns.
        return new GetTicketPresenter(this.repositoryProvider.get());
    }

    public static Factory<GetTicketPresenter> create(Provider<Repository> repositoryProvider) {
        return new GetTicketPresenter_Factory(repositoryProvider);
    }
}
