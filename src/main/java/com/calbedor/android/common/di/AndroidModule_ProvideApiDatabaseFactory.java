/*
 * Supplies the ApiDatabase binding: each get pulls a Context from its provider, passes it to the
 * module method and returns the result, throwing if it is null.
 */
package com.calbedor.android.common.di;

import android.content.Context;

import com.calbedor.android.common.local_storage.database.ApiDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Adapts AndroidModule.provideApiDatabase for DaggerApplicationComponent; get calls it every time, and the
 * component's DoubleCheck keeps one instance where it is scoped.
 */
public final class AndroidModule_ProvideApiDatabaseFactory implements Factory<ApiDatabase> {
  private final AndroidModule module;

  /**
   * Resolved on every get, so the context binding's own scope decides whether the same Context is
   * reused.
   */
  private final Provider<Context> contextProvider;

  public AndroidModule_ProvideApiDatabaseFactory(
      AndroidModule module,
      Provider<Context> contextProvider) {
    // Asserts only run when JVM assertions are on; otherwise a null argument surfaces at the first
    // get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiDatabase get() {
    return Preconditions.checkNotNull(
        module.provideApiDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point the component uses instead of the constructor.
   */
  public static Factory<ApiDatabase> create(
      AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ProvideApiDatabaseFactory(module, contextProvider);
  }
}
