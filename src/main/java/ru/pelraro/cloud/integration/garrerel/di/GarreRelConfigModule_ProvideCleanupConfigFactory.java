package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelConfigModule_ProvideCleanupConfigFactory implements Factory<ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider2Provider;

  private final dagger.internal.Provider<app.config3.SettingsReader> settingsReaderProvider;

  private final dagger.internal.Provider<app.config3.ConfigReader> configReaderProvider;

  private final dagger.internal.Provider<defaults.ConfigProvider> configProviderProvider;

  private GarreRelConfigModule_ProvideCleanupConfigFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider2Provider, dagger.internal.Provider<app.config3.SettingsReader> settingsReaderProvider, dagger.internal.Provider<app.config3.ConfigReader> configReaderProvider, dagger.internal.Provider<defaults.ConfigProvider> configProviderProvider) {
    this.providerProvider = providerProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.provider2Provider = provider2Provider;
    this.settingsReaderProvider = settingsReaderProvider;
    this.configReaderProvider = configReaderProvider;
    this.configProviderProvider = configProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl get() {
    return provideCleanupConfig(providerProvider.get(), themeProviderProvider.get(), provider2Provider.get(), settingsReaderProvider.get(), configReaderProvider.get(), configProviderProvider.get());
  }

  public static ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl provideCleanupConfig(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.uikit.config.ThemeProvider themeProvider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider2, app.config3.SettingsReader settingsReader, app.config3.ConfigReader configReader, defaults.ConfigProvider configProvider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelConfigModule.INSTANCE.provideCleanupConfig(provider, themeProvider, provider2, settingsReader, configReader, configProvider));
  }
}
