/*
 * Sets GetTicketFragment's presenter field from a Provider, either through the instance method
 * injectMembers or through the static injectPresenter.
 */
package com.calbedor.android.flight.view.steps_ticket.get_ticket_5;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetTicketFragment_MembersInjector implements MembersInjector<GetTicketFragment> {
    private final Provider<GetTicketPresenter> presenterProvider;

    public GetTicketFragment_MembersInjector(Provider<GetTicketPresenter> provider) {
        // Java assert checks run only when assertions are enabled, so otherwise a null provider is
        // stored as is.
        assert provider != null;
        this.presenterProvider = provider;
    }

    public static MembersInjector<GetTicketFragment> create(Provider<GetTicketPresenter> presenterProvider) {
        return new GetTicketFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GetTicketFragment instance) {
        // Unlike injectPresenter, this path rejects a null fragment with an explicit message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = this.presenterProvider.get();
    }

    public static void injectPresenter(GetTicketFragment instance, Provider<GetTicketPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
