package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideEnableAutouploadUseCaseFactory implements Factory<ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.EnableAutouploadUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private StartViewModelsModule_ProvideEnableAutouploadUseCaseFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.providerProvider = providerProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.EnableAutouploadUseCase get() {
    return provideEnableAutouploadUseCase(providerProvider.get(), autoUploadSettingsRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.EnableAutouploadUseCase provideEnableAutouploadUseCase(team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideEnableAutouploadUseCase(provider, autoUploadSettingsRepository));
  }
}
