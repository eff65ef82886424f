package ru.pelraro.cloud.di.module.r7;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class R7OfficeModule_ProvideR7OfficeSettingsFactory implements Factory<user2.UserStatus> {
  private final ru.pelraro.cloud.di.module.r7.R7OfficeModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider;

  private final dagger.internal.Provider<paywall.PaywallLauncher> paywallLauncherProvider;

  private R7OfficeModule_ProvideR7OfficeSettingsFactory(ru.pelraro.cloud.di.module.r7.R7OfficeModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider, dagger.internal.Provider<paywall.PaywallLauncher> paywallLauncherProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.paywallLauncherProvider = paywallLauncherProvider;
  }

  @Override
  public user2.UserStatus get() {
    return provideR7OfficeSettings(module, providerProvider.get(), provider1Provider.get(), paywallLauncherProvider.get());
  }

  public static user2.UserStatus provideR7OfficeSettings(ru.pelraro.cloud.di.module.r7.R7OfficeModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider1, paywall.PaywallLauncher paywallLauncher) {
    return Preconditions.checkNotNullFromProvides(instance.provideR7OfficeSettings(provider, provider1, paywallLauncher));
  }
}
