package ru.pelraro.cloud.integration.jalrotix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JalroTixModule_JalroTixApiFactory_ProvideFeatureControllerFactory implements Factory<team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController> {
  private final dagger.internal.Provider<ru.pelraro.cloud.integration.jalrotix.repository.JalroTixFeatureConfigRepository> jalroTixFeatureConfigRepositoryProvider;

  private JalroTixModule_JalroTixApiFactory_ProvideFeatureControllerFactory(dagger.internal.Provider<ru.pelraro.cloud.integration.jalrotix.repository.JalroTixFeatureConfigRepository> jalroTixFeatureConfigRepositoryProvider) {
    this.jalroTixFeatureConfigRepositoryProvider = jalroTixFeatureConfigRepositoryProvider;
  }

  @Override
  public team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController get() {
    return provideFeatureController(jalroTixFeatureConfigRepositoryProvider.get());
  }

  public static team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController provideFeatureController(ru.pelraro.cloud.integration.jalrotix.repository.JalroTixFeatureConfigRepository jalroTixFeatureConfigRepository) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.jalrotix.di.JalroTixModule.JalroTixApiFactory.provideFeatureController(jalroTixFeatureConfigRepository));
  }
}
