/*
 * Supplies a BuildVersionProvider from UtilsModule.provideBuildVersionProvider, which takes no
 * dependencies. Each get() makes a new module call.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.utils.BuildVersionProvider;

public final class UtilsModule_ProvideBuildVersionProviderFactory implements Factory<BuildVersionProvider> {
  private final UtilsModule module;

  private UtilsModule_ProvideBuildVersionProviderFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public BuildVersionProvider get() {
    return provideBuildVersionProvider(module);
  }

  public static BuildVersionProvider provideBuildVersionProvider(UtilsModule instance) {
    // A null from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideBuildVersionProvider());
  }
}
