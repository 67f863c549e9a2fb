/*
 * Dagger member injector that sets PassengerInfoFragment's package-visible presenter field from a
 * Provider. injectMembers rejects a null fragment with a NullPointerException before it pulls a
 * presenter from the provider. The fragment is filled this way when it calls inject through
 * PassengerInfoComponent.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassengerInfoFragment_MembersInjector implements MembersInjector<PassengerInfoFragment> {
    private final Provider<PassengerInfoPresenter> presenterProvider;

    public PassengerInfoFragment_MembersInjector(Provider<PassengerInfoPresenter> presenterProvider) {
        // The assert runs only when the JVM has assertions enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PassengerInfoFragment> create(Provider<PassengerInfoPresenter> presenterProvider) {
        return new PassengerInfoFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PassengerInfoFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }

    /**
     * Static form that takes the provider directly; unlike injectMembers it does not check the
     * instance for null first.
     */
    public static void injectPresenter(PassengerInfoFragment instance, Provider<PassengerInfoPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
