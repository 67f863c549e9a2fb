/*
 * Exposes AndroidModule.provideContext as a Factory; get calls the module each time and fails with
 * a NullPointerException if it returns null.
 */
package com.calbedor.android.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts AndroidModule.provideContext for DaggerApplicationComponent; get calls it every time, and the
 * component's DoubleCheck keeps one instance where it is scoped.
 */
public final class AndroidModule_ProvideContextFactory implements Factory<Context> {
  private final AndroidModule module;

  public AndroidModule_ProvideContextFactory(
      AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // checkNotNull throws with the message below rather than letting a null Context into the
    // graph.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(
      AndroidModule module) {
    return new AndroidModule_ProvideContextFactory(module);
  }
}
