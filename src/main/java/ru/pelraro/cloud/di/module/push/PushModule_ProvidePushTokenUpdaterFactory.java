package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvidePushTokenUpdaterFactory implements Factory<ru.pelraro.cloud.pushes.token.update.PushTokenUpdater> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber> pushUnsubscriberProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushSubscriber> pushSubscriberProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider3Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenStorage> pushTokenStorageProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper> firebaseMessagingWrapperProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private PushModule_ProvidePushTokenUpdaterFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber> pushUnsubscriberProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushSubscriber> pushSubscriberProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider3Provider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.PushTokenStorage> pushTokenStorageProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper> firebaseMessagingWrapperProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.pushUnsubscriberProvider = pushUnsubscriberProvider;
    this.pushSubscriberProvider = pushSubscriberProvider;
    this.providerProvider = providerProvider;
    this.provider3Provider = provider3Provider;
    this.pushTokenStorageProvider = pushTokenStorageProvider;
    this.firebaseMessagingWrapperProvider = firebaseMessagingWrapperProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.update.PushTokenUpdater get() {
    return providePushTokenUpdater(module, pushUnsubscriberProvider.get(), pushSubscriberProvider.get(), providerProvider.get(), provider3Provider.get(), pushTokenStorageProvider.get(), firebaseMessagingWrapperProvider.get(), coroutineScopeProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.pushes.token.update.PushTokenUpdater providePushTokenUpdater(ru.pelraro.cloud.di.module.push.PushModule instance, ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber pushUnsubscriber, ru.pelraro.cloud.pushes.token.domain.PushSubscriber pushSubscriber, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider3, ru.pelraro.cloud.pushes.token.domain.PushTokenStorage pushTokenStorage, ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper firebaseMessagingWrapper, kotlinx.coroutines.CoroutineScope coroutineScope, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.providePushTokenUpdater(pushUnsubscriber, pushSubscriber, provider, provider3, pushTokenStorage, firebaseMessagingWrapper, coroutineScope, coroutineDispatcher));
  }
}
