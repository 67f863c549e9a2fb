/*
 * Supplies PaymentPresenter instances to Dagger, creating a new presenter on every get() with a
 * Repository taken from the injected provider at that moment.
 */
package com.calbedor.android.payment.presenter;

import com.calbedor.android.payment.repository.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentPresenter_Factory implements Factory<PaymentPresenter> {
    private final Provider<Repository> repositoryProvider;

    public PaymentPresenter_Factory(
            Provider<Repository> repositoryProvider) {
        // The assert only runs its check when Java assertions are enabled.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public PaymentPresenter get() {
        return new PaymentPresenter(repositoryProvider.get());
    }

    public static Factory<PaymentPresenter> create(

            Provider<Repository> repositoryProvider) {
        return new PaymentPresenter_Factory(repositoryProvider);
    }
}
