package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideRuStorePushSubscriberFactory implements Factory<ru.pelraro.cloud.pushes.token.domain.RuStorePushSubscriber> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage> ruStorePushTokenStorageProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.data.PushTokenRepository> pushTokenRepositoryProvider;

  private PushModule_ProvideRuStorePushSubscriberFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage> ruStorePushTokenStorageProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.data.PushTokenRepository> pushTokenRepositoryProvider) {
    this.module = module;
    this.ruStorePushTokenStorageProvider = ruStorePushTokenStorageProvider;
    this.pushTokenRepositoryProvider = pushTokenRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.domain.RuStorePushSubscriber get() {
    return provideRuStorePushSubscriber(module, ruStorePushTokenStorageProvider.get(), pushTokenRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.pushes.token.domain.RuStorePushSubscriber provideRuStorePushSubscriber(ru.pelraro.cloud.di.module.push.PushModule instance, ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage ruStorePushTokenStorage, ru.pelraro.cloud.pushes.token.data.PushTokenRepository pushTokenRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideRuStorePushSubscriber(ruStorePushTokenStorage, pushTokenRepository));
  }
}
