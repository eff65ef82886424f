package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvidePushTokenUpdatePlannerFactory implements Factory<ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<android.app.AlarmManager> alarmManagerProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider3Provider;

  private PushModule_ProvidePushTokenUpdatePlannerFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<android.app.AlarmManager> alarmManagerProvider, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider3Provider) {
    this.module = module;
    this.alarmManagerProvider = alarmManagerProvider;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.provider3Provider = provider3Provider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner get() {
    return providePushTokenUpdatePlanner(module, alarmManagerProvider.get(), contextProvider.get(), providerProvider.get(), provider3Provider.get());
  }

  public static ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner providePushTokenUpdatePlanner(ru.pelraro.cloud.di.module.push.PushModule instance, android.app.AlarmManager alarmManager, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider3) {
    return Preconditions.checkNotNullFromProvides(instance.providePushTokenUpdatePlanner(alarmManager, context, provider, provider3));
  }
}
