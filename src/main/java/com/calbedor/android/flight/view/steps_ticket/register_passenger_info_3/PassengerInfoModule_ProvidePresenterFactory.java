/*
 * Dagger factory for the contract Presenter binding. Each get() pulls a PassengerInfoPresenter
 * from the provider and passes it through PassengerInfoModule.providePresenter. It then checks the
 * result is not null. The static create method builds the factory from the module and provider.
 */
package com.calbedor.android.flight.view.steps_ticket.register_passenger_info_3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PassengerInfoModule_ProvidePresenterFactory implements Factory<PassengerInfoContract.Presenter> {
    private final PassengerInfoModule module;
    private final Provider<PassengerInfoPresenter> presenterProvider;

    public PassengerInfoModule_ProvidePresenterFactory(PassengerInfoModule module, Provider<PassengerInfoPresenter> presenterProvider) {
        // Both asserts take effect only with JVM assertions enabled.
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public PassengerInfoContract.Presenter get() {
        // A null result from the module method throws a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PassengerInfoContract.Presenter> create(PassengerInfoModule module, Provider<PassengerInfoPresenter> presenterProvider) {
        return new PassengerInfoModule_ProvidePresenterFactory(module, presenterProvider);
    }
}
