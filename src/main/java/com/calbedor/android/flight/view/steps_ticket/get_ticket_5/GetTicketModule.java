/*
 * Binds GetTicketContract.Presenter to the injected GetTicketPresenter, returning the same
 * instance unchanged.
 */
package com.calbedor.android.flight.view.steps_ticket.get_ticket_5;

import dagger.Module;
import dagger.Provides;

@Module
public class GetTicketModule {

    @Provides
    GetTicketContract.Presenter providePresenter(GetTicketPresenter presenter) {
        return presenter;
    }

}
