/*
 * Dagger subcomponent that fills a GetTicketFragment's injected fields using GetTicketModule's
 * bindings.
 */
package com.calbedor.android.flight.view.steps_ticket.get_ticket_5;

import dagger.Subcomponent;

@Subcomponent(modules = {GetTicketModule.class})
public interface GetTicketComponent {
    void inject(GetTicketFragment getTicketFragment);
}
