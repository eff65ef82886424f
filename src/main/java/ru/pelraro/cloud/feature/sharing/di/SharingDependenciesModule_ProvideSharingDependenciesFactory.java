package ru.pelraro.cloud.feature.sharing.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharingDependenciesModule_ProvideSharingDependenciesFactory implements Factory<team.vk.sharing.impl.dependencies.SharingDependencies> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.sharing.api.analytics.SharingAnalytics> sharingAnalyticsProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.repositories.metad.FileStatRepository> fileStatRepositoryProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> defaultDispatcherProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> mainDispatcherProvider;

  private SharingDependenciesModule_ProvideSharingDependenciesFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.sharing.api.analytics.SharingAnalytics> sharingAnalyticsProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider, dagger.internal.Provider<ru.pelraro.cloud.repositories.metad.FileStatRepository> fileStatRepositoryProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> defaultDispatcherProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> mainDispatcherProvider) {
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.contextProvider = contextProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.providerProvider = providerProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.retrofitProvider = retrofitProvider;
    this.fileStatRepositoryProvider = fileStatRepositoryProvider;
  }

  @Override
  public team.vk.sharing.impl.dependencies.SharingDependencies get() {
    return provideSharingDependencies(contextProvider.get(), sharingAnalyticsProvider.get(), providerProvider.get(), userAgentProviderProvider.get(), retrofitProvider.get(), fileStatRepositoryProvider.get(), defaultDispatcherProvider.get(), ioDispatcherProvider.get(), mainDispatcherProvider.get());
  }

  public static team.vk.sharing.impl.dependencies.SharingDependencies provideSharingDependencies(android.content.Context context, team.vk.sharing.api.analytics.SharingAnalytics sharingAnalytics, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, retrofit2.Retrofit retrofit, ru.pelraro.cloud.repositories.metad.FileStatRepository fileStatRepository, kotlinx.coroutines.CoroutineDispatcher defaultDispatcher, kotlinx.coroutines.CoroutineDispatcher ioDispatcher, kotlinx.coroutines.CoroutineDispatcher mainDispatcher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.sharing.di.SharingDependenciesModule.INSTANCE.provideSharingDependencies(context, sharingAnalytics, provider, userAgentProvider, retrofit, fileStatRepository, defaultDispatcher, ioDispatcher, mainDispatcher));
  }
}
