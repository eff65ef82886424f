package ru.pelraro.cloud.di.module.logs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogsModule_CreateSessionStableLogsDelegateFactory implements Factory<vk.team.cloud.logger.facade.SessionStableLogsDelegate> {
  private final ru.pelraro.cloud.di.module.logs.LogsModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private LogsModule_CreateSessionStableLogsDelegateFactory(ru.pelraro.cloud.di.module.logs.LogsModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public vk.team.cloud.logger.facade.SessionStableLogsDelegate get() {
    return createSessionStableLogsDelegate(module, contextProvider.get(), providerProvider.get());
  }

  public static vk.team.cloud.logger.facade.SessionStableLogsDelegate createSessionStableLogsDelegate(ru.pelraro.cloud.di.module.logs.LogsModule instance, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(instance.createSessionStableLogsDelegate(context, provider));
  }
}
