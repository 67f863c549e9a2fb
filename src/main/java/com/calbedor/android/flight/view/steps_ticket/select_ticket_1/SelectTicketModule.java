/*
 * Binds SelectTicketPresenter as the SearchPresenter interface, returning the injected instance
 * unchanged.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import dagger.Module;
import dagger.Provides;

@Module
public class SelectTicketModule {
    @Provides
    SelectTicketContract.SearchPresenter providePresenter(SelectTicketPresenter presenter) {
        return presenter;
    }
}
