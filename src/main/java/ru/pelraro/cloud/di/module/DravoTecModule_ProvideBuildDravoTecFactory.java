package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DravoTecModule_ProvideBuildDravoTecFactory implements Factory<ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec> {
  private final ru.pelraro.cloud.di.module.DravoTecModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider;

  private DravoTecModule_ProvideBuildDravoTecFactory(ru.pelraro.cloud.di.module.DravoTecModule module, dagger.internal.Provider<ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider> dravoTecProviderProvider) {
    this.module = module;
    this.dravoTecProviderProvider = dravoTecProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec get() {
    return provideBuildDravoTec(module, dravoTecProviderProvider.get());
  }

  public static ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec provideBuildDravoTec(ru.pelraro.cloud.di.module.DravoTecModule instance, ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider dravoTecProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideBuildDravoTec(dravoTecProvider));
  }
}
