/*
 * Produces a Provider of DocsDatabase from an Android Context through
 * OvidiusModule.provideDocsDatabase. get() resolves the Context on each call, and the static
 * helper throws a NullPointerException when the module returns null.
 */
package ru.pelraro.cloud.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.utils.ovidius.DocsDatabase;

import team.vk.cloud.core.arch.provider.Provider;

/**
 * The result is the project's own Provider type wrapping DocsDatabase, while the Context input
 * arrives through a dagger.internal.Provider.
 */
public final class OvidiusModule_ProvidesDocsDatabaseProviderFactory implements Factory<Provider<DocsDatabase>> {
  private final OvidiusModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  private OvidiusModule_ProvidesDocsDatabaseProviderFactory(OvidiusModule module,
      dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Provider<DocsDatabase> get() {
    return providesDocsDatabaseProvider(this.module, this.contextProvider.get());
  }

  public static Provider<DocsDatabase> providesDocsDatabaseProvider(OvidiusModule module,
      Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideDocsDatabase(context));
  }
}
