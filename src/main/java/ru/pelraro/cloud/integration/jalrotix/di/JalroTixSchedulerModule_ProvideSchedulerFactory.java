package ru.pelraro.cloud.integration.jalrotix.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JalroTixSchedulerModule_ProvideSchedulerFactory implements Factory<team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController> jalroTixFeatureControllerProvider;

  private JalroTixSchedulerModule_ProvideSchedulerFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController> jalroTixFeatureControllerProvider) {
    this.contextProvider = contextProvider;
    this.jalroTixFeatureControllerProvider = jalroTixFeatureControllerProvider;
  }

  @Override
  public team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler get() {
    return provideScheduler(contextProvider.get(), jalroTixFeatureControllerProvider.get());
  }

  public static team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixScheduler provideScheduler(android.content.Context context, team.vk.cloud.jalrotix.extdependencies.cloud.JalroTixFeatureController jalroTixFeatureController) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.jalrotix.di.JalroTixSchedulerModule.INSTANCE.provideScheduler(context, jalroTixFeatureController));
  }
}
