package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvidePushSubscriberFactory implements Factory<ru.pelraro.cloud.pushes.token.domain.PushSubscriber> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenStorage> pushTokenStorageProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.data.PushTokenRepository> pushTokenRepositoryProvider;

  private PushModule_ProvidePushSubscriberFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenStorage> pushTokenStorageProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.data.PushTokenRepository> pushTokenRepositoryProvider) {
    this.module = module;
    this.pushTokenStorageProvider = pushTokenStorageProvider;
    this.pushTokenRepositoryProvider = pushTokenRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.domain.PushSubscriber get() {
    return providePushSubscriber(module, pushTokenStorageProvider.get(), pushTokenRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.pushes.token.domain.PushSubscriber providePushSubscriber(ru.pelraro.cloud.di.module.push.PushModule instance, ru.pelraro.cloud.pushes.token.domain.PushTokenStorage pushTokenStorage, ru.pelraro.cloud.pushes.token.data.PushTokenRepository pushTokenRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providePushSubscriber(pushTokenStorage, pushTokenRepository));
  }
}
