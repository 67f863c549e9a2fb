/*
 * Supplies MainContract.MainPresenter for Dagger: each get() asks the Provider for a MainPresenter
 * and passes it through SplashModule.providePresenter. Whether callers share one presenter or get
 * new ones depends on that Provider's scope. create() only wraps the constructor.
 */
package com.calbedor.android.view.splash;

import com.calbedor.android.view.main.MainContract;
import com.calbedor.android.view.main.MainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvidePresenterFactory implements Factory<MainContract.MainPresenter> {
  private final SplashModule module;

  private final Provider<MainPresenter> presenterProvider;

  public SplashModule_ProvidePresenterFactory(
      SplashModule module, Provider<MainPresenter> presenterProvider) {
    // These asserts run only when JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MainContract.MainPresenter get() {
    // A null from providePresenter throws NullPointerException with this message instead of being
    // injected.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainContract.MainPresenter> create(
      SplashModule module, Provider<MainPresenter> presenterProvider) {
    return new SplashModule_ProvidePresenterFactory(module, presenterProvider);
  }
}
