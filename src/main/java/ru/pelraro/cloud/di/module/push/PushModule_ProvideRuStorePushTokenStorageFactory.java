package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvideRuStorePushTokenStorageFactory implements Factory<ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private PushModule_ProvideRuStorePushTokenStorageFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage get() {
    return provideRuStorePushTokenStorage(module, providerProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.pushes.token.domain.RuStorePushTokenStorage provideRuStorePushTokenStorage(ru.pelraro.cloud.di.module.push.PushModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideRuStorePushTokenStorage(provider, coroutineDispatcher));
  }
}
