package ru.pelraro.cloud.integration.jalrotix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JalroTixModule_JalroTixApiFactory_CreateApiFactory implements Factory<team.vk.cloud.jalrotix.api.JalroTixFeatureApi> {
  private final dagger.internal.Provider<team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController> jalroTixFeatureControllerProvider;

  private final dagger.internal.Provider<team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler> jalroTixSchedulerProvider;

  private JalroTixModule_JalroTixApiFactory_CreateApiFactory(dagger.internal.Provider<team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController> jalroTixFeatureControllerProvider, dagger.internal.Provider<team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler> jalroTixSchedulerProvider) {
    this.jalroTixFeatureControllerProvider = jalroTixFeatureControllerProvider;
    this.jalroTixSchedulerProvider = jalroTixSchedulerProvider;
  }

  @Override
  public team.vk.cloud.jalrotix.api.JalroTixFeatureApi get() {
    return createApi(jalroTixFeatureControllerProvider.get(), jalroTixSchedulerProvider.get());
  }

  public static team.vk.cloud.jalrotix.api.JalroTixFeatureApi createApi(team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController jalroTixFeatureController, team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler jalroTixScheduler) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.jalrotix.di.JalroTixModule.JalroTixApiFactory.createApi(jalroTixFeatureController, jalroTixScheduler));
  }
}
