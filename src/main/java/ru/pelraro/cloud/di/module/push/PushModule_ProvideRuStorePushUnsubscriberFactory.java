package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideRuStorePushUnsubscriberFactory implements Factory<ru.pelraro.cloud.pushes.token.domain.RuStorePushUnsubscriber> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage> ruStorePushTokenStorageProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.data.PushTokenRepository> pushTokenRepositoryProvider;

  private PushModule_ProvideRuStorePushUnsubscriberFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage> ruStorePushTokenStorageProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.data.PushTokenRepository> pushTokenRepositoryProvider) {
    this.module = module;
    this.ruStorePushTokenStorageProvider = ruStorePushTokenStorageProvider;
    this.pushTokenRepositoryProvider = pushTokenRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.domain.RuStorePushUnsubscriber get() {
    return provideRuStorePushUnsubscriber(module, ruStorePushTokenStorageProvider.get(), pushTokenRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.pushes.token.domain.RuStorePushUnsubscriber provideRuStorePushUnsubscriber(ru.pelraro.cloud.di.module.push.PushModule instance, ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage ruStorePushTokenStorage, ru.pelraro.cloud.pushes.token.data.PushTokenRepository pushTokenRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideRuStorePushUnsubscriber(ruStorePushTokenStorage, pushTokenRepository));
  }
}
