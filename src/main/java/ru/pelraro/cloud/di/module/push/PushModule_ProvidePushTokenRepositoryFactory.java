package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvidePushTokenRepositoryFactory implements Factory<ru.pelraro.cloud.pushes.token.data.PushTokenRepository> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.data.PushTokenService> pushTokenServiceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender> pushTokenAnalyticSenderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private PushModule_ProvidePushTokenRepositoryFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.data.PushTokenService> pushTokenServiceProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender> pushTokenAnalyticSenderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.module = module;
    this.pushTokenServiceProvider = pushTokenServiceProvider;
    this.pushTokenAnalyticSenderProvider = pushTokenAnalyticSenderProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.data.PushTokenRepository get() {
    return providePushTokenRepository(module, pushTokenServiceProvider.get(), pushTokenAnalyticSenderProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.pushes.token.data.PushTokenRepository providePushTokenRepository(ru.pelraro.cloud.di.module.push.PushModule instance, ru.pelraro.cloud.pushes.token.data.PushTokenService pushTokenService, ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender pushTokenAnalyticSender, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(instance.providePushTokenRepository(pushTokenService, pushTokenAnalyticSender, provider));
  }
}
