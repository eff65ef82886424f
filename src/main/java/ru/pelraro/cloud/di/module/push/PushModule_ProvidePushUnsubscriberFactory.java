package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvidePushUnsubscriberFactory implements Factory<ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenStorage> pushTokenStorageProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.data.PushTokenRepository> pushTokenRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender> pushTokenAnalyticSenderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper> firebaseMessagingWrapperProvider;

  private PushModule_ProvidePushUnsubscriberFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenStorage> pushTokenStorageProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.data.PushTokenRepository> pushTokenRepositoryProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender> pushTokenAnalyticSenderProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper> firebaseMessagingWrapperProvider) {
    this.module = module;
    this.pushTokenStorageProvider = pushTokenStorageProvider;
    this.pushTokenRepositoryProvider = pushTokenRepositoryProvider;
    this.providerProvider = providerProvider;
    this.pushTokenAnalyticSenderProvider = pushTokenAnalyticSenderProvider;
    this.firebaseMessagingWrapperProvider = firebaseMessagingWrapperProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber get() {
    return providePushUnsubscriber(module, pushTokenStorageProvider.get(), pushTokenRepositoryProvider.get(), providerProvider.get(), pushTokenAnalyticSenderProvider.get(), firebaseMessagingWrapperProvider.get());
  }

  public static ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber providePushUnsubscriber(ru.pelraro.cloud.di.module.push.PushModule instance, ru.pelraro.cloud.pushes.token.domain.PushTokenStorage pushTokenStorage, ru.pelraro.cloud.pushes.token.data.PushTokenRepository pushTokenRepository, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.pushes.token.domain.PushTokenAnalyticSender pushTokenAnalyticSender, ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper firebaseMessagingWrapper) {
    return Preconditions.checkNotNullFromProvides(instance.providePushUnsubscriber(pushTokenStorage, pushTokenRepository, provider, pushTokenAnalyticSender, firebaseMessagingWrapper));
  }
}
