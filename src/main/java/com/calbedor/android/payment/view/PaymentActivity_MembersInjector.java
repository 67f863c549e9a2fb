/*
 * Sets PaymentActivity's presenter field from a Provider, either per instance through
 * injectMembers or through the static injectPresenter, each call asking the provider via get().
 */
package com.calbedor.android.payment.view;

import com.calbedor.android.payment.presenter.PaymentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
	private final Provider<PaymentPresenter> presenterProvider;

	public PaymentActivity_MembersInjector(Provider<PaymentPresenter> presenterProvider) {
		// Checked only when the JVM runs with assertions enabled.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<PaymentActivity> create(Provider<PaymentPresenter> presenterProvider) {
		return new PaymentActivity_MembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(PaymentActivity instance) {
		if (instance == null) {
			// A null instance fails here; the static injectPresenter has no such check.
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.presenter = presenterProvider.get();
	}

	public static void injectPresenter(PaymentActivity instance, Provider<PaymentPresenter> presenterProvider) {
		instance.presenter = presenterProvider.get();
	}
}
