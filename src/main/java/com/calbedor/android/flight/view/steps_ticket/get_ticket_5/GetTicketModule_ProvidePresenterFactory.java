/*
 * Supplies GetTicketContract.Presenter on every get call by passing the provider's
 * GetTicketPresenter through GetTicketModule.providePresenter.
 */
package com.calbedor.android.flight.view.steps_ticket.get_ticket_5;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetTicketModule_ProvidePresenterFactory implements Factory<GetTicketContract.Presenter> {
    private final GetTicketModule module;
    private final Provider<GetTicketPresenter> presenterProvider;

    public GetTicketModule_ProvidePresenterFactory(GetTicketModule module, Provider<GetTicketPresenter> provider) {
        // These asserts run only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert provider != null;
        this.presenterProvider = provider;
    }

    @Override // javax.inject.Provider
    public GetTicketContract.Presenter get() {
        // Each call fetches a presenter from the provider and routes it through the module; a null
        // result throws NullPointerException with the given message instead of being returned.
        return Preconditions.checkNotNull(this.module.providePresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetTicketContract.Presenter> create(GetTicketModule module, Provider<GetTicketPresenter> presenterProvider) {
        return new GetTicketModule_ProvidePresenterFactory(module, presenterProvider);
    }
}
