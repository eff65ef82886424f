package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideRuStorePushTokenUpdaterFactory implements Factory<ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage> ruStorePushTokenStorageProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.RuStorePushSubscriber> ruStorePushSubscriberProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.RuStorePushUnsubscriber> ruStorePushUnsubscriberProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushClientWrapper> ruStorePushClientWrapperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer> ruStorePushInitializerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser> ruStorePushConfigParserProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider7Provider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private PushModule_ProvideRuStorePushTokenUpdaterFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage> ruStorePushTokenStorageProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.RuStorePushSubscriber> ruStorePushSubscriberProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.token.domain.RuStorePushUnsubscriber> ruStorePushUnsubscriberProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushClientWrapper> ruStorePushClientWrapperProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer> ruStorePushInitializerProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser> ruStorePushConfigParserProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider7Provider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.ruStorePushTokenStorageProvider = ruStorePushTokenStorageProvider;
    this.ruStorePushSubscriberProvider = ruStorePushSubscriberProvider;
    this.ruStorePushUnsubscriberProvider = ruStorePushUnsubscriberProvider;
    this.ruStorePushClientWrapperProvider = ruStorePushClientWrapperProvider;
    this.ruStorePushInitializerProvider = ruStorePushInitializerProvider;
    this.ruStorePushConfigParserProvider = ruStorePushConfigParserProvider;
    this.providerProvider = providerProvider;
    this.provider7Provider = provider7Provider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater get() {
    return provideRuStorePushTokenUpdater(module, ruStorePushTokenStorageProvider.get(), ruStorePushSubscriberProvider.get(), ruStorePushUnsubscriberProvider.get(), ruStorePushClientWrapperProvider.get(), ruStorePushInitializerProvider.get(), ruStorePushConfigParserProvider.get(), providerProvider.get(), provider7Provider.get(), coroutineScopeProvider.get());
  }

  public static ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater provideRuStorePushTokenUpdater(ru.pelraro.cloud.di.module.push.PushModule instance, ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage ruStorePushTokenStorage, ru.pelraro.cloud.pushes.token.domain.RuStorePushSubscriber ruStorePushSubscriber, ru.pelraro.cloud.pushes.token.domain.RuStorePushUnsubscriber ruStorePushUnsubscriber, ru.pelraro.cloud.pushes.rustore.RuStorePushClientWrapper ruStorePushClientWrapper, ru.pelraro.cloud.pushes.rustore.RuStorePushInitializer ruStorePushInitializer, ru.pelraro.cloud.pushes.rustore.RuStorePushConfigParser ruStorePushConfigParser, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider7, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(instance.provideRuStorePushTokenUpdater(ruStorePushTokenStorage, ruStorePushSubscriber, ruStorePushUnsubscriber, ruStorePushClientWrapper, ruStorePushInitializer, ruStorePushConfigParser, provider, provider7, coroutineScope));
  }
}
