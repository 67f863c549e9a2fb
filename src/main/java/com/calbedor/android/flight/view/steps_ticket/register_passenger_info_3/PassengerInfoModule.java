/*
 * Dagger module that gives the PassengerInfoContract.Presenter interface the injected
 * PassengerInfoPresenter.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3;

import dagger.Module;
import dagger.Provides;

@Module
public class PassengerInfoModule {
    @Provides
    PassengerInfoContract.Presenter providePresenter(PassengerInfoPresenter presenter) {
        return presenter;
    }
}
