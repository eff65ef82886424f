package ru.pelraro.cloud.csat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CSATOptionsModule_CreateCsatOptionsControllerFactory implements Factory<ru.pelraro.cloud.csat.optionscontroller.CSATOptionsController> {
  private final ru.pelraro.cloud.csat.di.CSATOptionsModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private CSATOptionsModule_CreateCsatOptionsControllerFactory(ru.pelraro.cloud.csat.di.CSATOptionsModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.csat.optionscontroller.CSATOptionsController get() {
    return createCsatOptionsController(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.csat.optionscontroller.CSATOptionsController createCsatOptionsController(ru.pelraro.cloud.csat.di.CSATOptionsModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.createCsatOptionsController(provider));
  }
}
