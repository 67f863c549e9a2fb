/*
 * Supplies SearchPresenter by taking a SelectTicketPresenter from its provider and passing it
 * through SelectTicketModule.providePresenter. get checks that the result is not null and
 * otherwise throws with a fixed message. create is a static shortcut for the constructor, whose
 * asserts only run when Java assertions are enabled.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectTicketModule_ProvidePresenterFactory
        implements Factory<SelectTicketContract.SearchPresenter> {
    private final SelectTicketModule module;
    private final Provider<SelectTicketPresenter> presenterProvider;

    public SelectTicketModule_ProvidePresenterFactory(
            SelectTicketModule module, Provider<SelectTicketPresenter> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public SelectTicketContract.SearchPresenter get() {
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SelectTicketContract.SearchPresenter> create(
            SelectTicketModule module, Provider<SelectTicketPresenter> presenterProvider) {
        return new SelectTicketModule_ProvidePresenterFactory(module, presenterProvider);
    }
}
