/*
 * Builds a SelectTicketPresenter from a Repository taken from its provider. Every get call
 * constructs a new presenter, and nothing is cached here.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import com.calbedor.android.flight.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectTicketPresenter_Factory implements Factory<SelectTicketPresenter> {
    private final Provider<Repository> repositoryProvider;

    public SelectTicketPresenter_Factory(Provider<Repository> repositoryProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SelectTicketPresenter get() {
        // The repository comes from the provider on each call, so whether presenters share it
        // depends on that provider.
        return new SelectTicketPresenter(repositoryProvider.get());
    }

    public static Factory<SelectTicketPresenter> create(Provider<Repository> repositoryProvider) {
        return new SelectTicketPresenter_Factory(repositoryProvider);
    }
}
