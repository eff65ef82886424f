package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvideSubscriptionExpiredTimePollingManagerFactory implements Factory<ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredTimePollingManager> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private ConfigBuilderModel_ProvideSubscriptionExpiredTimePollingManagerFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredTimePollingManager get() {
    return provideSubscriptionExpiredTimePollingManager(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredTimePollingManager provideSubscriptionExpiredTimePollingManager(ru.pelraro.cloud.di.module.ConfigBuilderModel instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionExpiredTimePollingManager(provider));
  }
}
