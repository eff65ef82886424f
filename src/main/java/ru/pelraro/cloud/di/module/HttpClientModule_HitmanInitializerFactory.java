package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_HitmanInitializerFactory implements Factory<ru.pelraro.cloud.hitman.HitmanInitializer> {
  private final ru.pelraro.cloud.di.module.HttpClientModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanAnalytics> hitmanAnalyticsProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private HttpClientModule_HitmanInitializerFactory(ru.pelraro.cloud.di.module.HttpClientModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.hitman.HitmanAnalytics> hitmanAnalyticsProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.hitmanAnalyticsProvider = hitmanAnalyticsProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.hitman.HitmanInitializer get() {
    return hitmanInitializer(module, contextProvider.get(), hitmanAnalyticsProvider.get(), userAgentProviderProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.hitman.HitmanInitializer hitmanInitializer(ru.pelraro.cloud.di.module.HttpClientModule instance, android.content.Context context, ru.pelraro.cloud.hitman.HitmanAnalytics hitmanAnalytics, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.hitmanInitializer(context, hitmanAnalytics, userAgentProvider, provider));
  }
}
