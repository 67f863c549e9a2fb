/*
 * Supplies PaymentContract.Presenter by fetching a PaymentPresenter from its provider on each
 * get() and passing it through PaymentModule.providePresenter, which returns it unchanged. Nothing
 * is cached here, so every call yields whatever presenterProvider produces at that moment.
 */
package com.calbedor.android.payment.di;

import com.calbedor.android.payment.PaymentContract;
import com.calbedor.android.payment.presenter.PaymentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentModule_ProvidePresenterFactory implements Factory<PaymentContract.Presenter> {
  static final boolean $assertionsDisabled = (!PaymentModule_ProvidePresenterFactory.class.desiredAssertionStatus());
  private final PaymentModule module;
  private final Provider<PaymentPresenter> presenterProvider;

  public PaymentModule_ProvidePresenterFactory(PaymentModule module, Provider<PaymentPresenter> presenterProvider) {
    // The module is checked before the provider; with assertions disabled neither check runs, and
    // a null surfaces only when get() dereferences it.
    if ($assertionsDisabled || module != null) {
      this.module = module;
      if ($assertionsDisabled || presenterProvider != null) {
        this.presenterProvider = presenterProvider;
        return;
      }
      throw new AssertionError();
    }
    throw new AssertionError();
  }

  @Override
  public PaymentContract.Presenter get() {
    // checkNotNull raises NullPointerException with the quoted message if the module method
    // returns null.
    return Preconditions.checkNotNull(this.module.providePresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentContract.Presenter> create(PaymentModule module, Provider<PaymentPresenter> presenterProvider) {
    return new PaymentModule_ProvidePresenterFactory(module, presenterProvider);
  }
}
