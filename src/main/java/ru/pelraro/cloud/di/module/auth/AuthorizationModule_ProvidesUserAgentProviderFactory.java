package ru.pelraro.cloud.di.module.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationModule_ProvidesUserAgentProviderFactory implements Factory<ru.pelraro.cloud.utils.UserAgentProvider> {
  private final ru.pelraro.cloud.di.module.auth.AuthorizationModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.OemLabelProvider> oemLabelProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private AuthorizationModule_ProvidesUserAgentProviderFactory(ru.pelraro.cloud.di.module.auth.AuthorizationModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.OemLabelProvider> oemLabelProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.oemLabelProviderProvider = oemLabelProviderProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.UserAgentProvider get() {
    return providesUserAgentProvider(module, providerProvider.get(), oemLabelProviderProvider.get(), autoUploadSettingsRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.utils.UserAgentProvider providesUserAgentProvider(ru.pelraro.cloud.di.module.auth.AuthorizationModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.utils.OemLabelProvider oemLabelProvider, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providesUserAgentProvider(provider, oemLabelProvider, autoUploadSettingsRepository));
  }
}
