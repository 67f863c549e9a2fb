/*
 * Fills SelectTicketFragment's presenter field from a Provider. injectMembers rejects a null
 * fragment with NullPointerException, while the static injectPresenter sets the field without that
 * check. The constructor's null assert only runs when Java assertions are enabled.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectTicketFragment_MembersInjector implements MembersInjector<SelectTicketFragment> {
    private final Provider<SelectTicketPresenter> presenterProvider;

    public SelectTicketFragment_MembersInjector(Provider<SelectTicketPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SelectTicketFragment> create(
            Provider<SelectTicketPresenter> presenterProvider) {
        return new SelectTicketFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SelectTicketFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call takes a value from the provider; whether that is a new presenter depends on
        // the provider.
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(
            SelectTicketFragment instance, Provider<SelectTicketPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
