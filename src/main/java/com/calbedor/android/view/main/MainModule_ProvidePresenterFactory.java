package com.calbedor.android.view.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a MainContract.MainPresenter by taking a MainPresenter from its provider and passing it
 * through MainModule.providePresenter. Each get asks the provider again, so whether instances
 * repeat depends only on that provider.
 */
public final class MainModule_ProvidePresenterFactory implements Factory<MainContract.MainPresenter> {
  private final MainModule module;
  private final Provider<MainPresenter> presenterProvider;

  public MainModule_ProvidePresenterFactory(
      MainModule module, Provider<MainPresenter> presenterProvider) {
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MainContract.MainPresenter get() {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // the caller.
    return Preconditions.checkNotNull(
        module.providePresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainContract.MainPresenter> create(
      MainModule module, Provider<MainPresenter> presenterProvider) {
    return new MainModule_ProvidePresenterFactory(module, presenterProvider);
  }
}
