/*
 * Dagger subcomponent whose single inject method fills PassengerInfoFragment's fields using
 * PassengerInfoModule.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3;

import dagger.Subcomponent;

@Subcomponent(modules = {PassengerInfoModule.class})
public interface PassengerInfoComponent {
    void inject(PassengerInfoFragment passengerInfoFragment);
}
