/*
 * Supplies a BuildDravoTec each time get() is called. It resolves a DravoTecProvider from the
 * injected provider and passes it to the module's provideBuildDravoTec through the static helper.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider;

/**
 * Dagger factory for BuildDravoTec, produced by the module from DravoTecProvider.
 */
public final class DravoTecModule_ProvideResourcesUrlFactory implements Factory<BuildDravoTec> {
  private final DravoTecModule module;

  private final Provider<DravoTecProvider> dravoTecProvider;

  private DravoTecModule_ProvideResourcesUrlFactory(DravoTecModule module,
      Provider<DravoTecProvider> dravoTecProvider) {
    this.module = module;
    this.dravoTecProvider = dravoTecProvider;
  }

  @Override
  public BuildDravoTec get() {
    // A fresh DravoTecProvider is requested on every call, and no BuildDravoTec is cached in this
    // factory.
    return provideResourcesUrl(this.module, this.dravoTecProvider.get());
  }

  public static BuildDravoTec provideResourcesUrl(DravoTecModule instance,
      DravoTecProvider dravoTecProvider) {
    // A null pack from provideBuildDravoTec throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBuildDravoTec(dravoTecProvider));
  }
}
