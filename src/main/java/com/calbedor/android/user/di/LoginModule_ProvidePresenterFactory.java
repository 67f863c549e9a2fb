/*
 * Turns a LoginPresenter provider into a LoginContract.LoginPresenter provider by passing each
 * fetched presenter through LoginModule.providePresenter, which returns it unchanged. A null
 * result is rejected with a NullPointerException. The component shown builds the presenter through
 * LoginPresenter_Factory and does not reference this factory.
 */
package com.calbedor.android.user.di;

import com.calbedor.android.user.LoginContract;
import com.calbedor.android.user.presenter.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvidePresenterFactory implements Factory<LoginContract.LoginPresenter> {
  private static final boolean $assertionsDisabled;

  private final LoginModule loginModule;

  private final Provider<LoginPresenter> loginPresenterProvider;

  static {
    $assertionsDisabled = true;
  }

  public LoginModule_ProvidePresenterFactory(
      LoginModule loginModule, Provider<LoginPresenter> loginPresenterProvider) {
    if (!$assertionsDisabled && loginModule == null) {
      throw new AssertionError();
    }
    this.loginModule = loginModule;
    if (!$assertionsDisabled && loginPresenterProvider == null) {
      throw new AssertionError();
    }
    this.loginPresenterProvider = loginPresenterProvider;
  }

  @Override
  public LoginContract.LoginPresenter get() {
    // Each get asks the underlying provider again, so unless that provider holds one instance
    // every call returns a distinct presenter.
    return Preconditions.checkNotNull(
        loginModule.providePresenter(loginPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginContract.LoginPresenter> create(
      LoginModule loginModule, Provider<LoginPresenter> loginPresenterProvider) {
    return new LoginModule_ProvidePresenterFactory(loginModule, loginPresenterProvider);
  }
}
