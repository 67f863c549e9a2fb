/*
 * Declares the root flight graph: the three listed modules supply its bindings, @Singleton scopes
 * the cached ones to a single component instance, and each plus method opens a screen-level
 * subcomponent from that step's module.
 */
package com.calbedor.android.flight.di;

import com.calbedor.android.flight.view.steps_ticket.get_ticket_5.GetTicketComponent;
import com.calbedor.android.flight.view.steps_ticket.get_ticket_5.GetTicketModule;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoComponent;
import com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3.PassengerInfoModule;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketComponent;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApiModule.class, ClientModule.class, FlightModule.class})
public interface FlightComponent {
    // Overloads are told apart only by module type, so calling plus with a GetTicketModule yields
    // the GetTicketComponent.
    GetTicketComponent plus(GetTicketModule module);
    PassengerInfoComponent plus(PassengerInfoModule module);
    SelectTicketComponent plus(SelectTicketModule module);
}
