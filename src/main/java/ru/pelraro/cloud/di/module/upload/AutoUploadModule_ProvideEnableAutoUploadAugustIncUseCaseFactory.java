package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideEnableAutoUploadAugustIncUseCaseFactory implements Factory<ru.pelraro.cloud.feature.upload.uploadsdk.EnableAutoUploadAugustIncUseCase> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private AutoUploadModule_ProvideEnableAutoUploadAugustIncUseCaseFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.upload.uploadsdk.EnableAutoUploadAugustIncUseCase get() {
    return provideEnableAutoUploadAugustIncUseCase(module, autoUploadSettingsRepositoryProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.feature.upload.uploadsdk.EnableAutoUploadAugustIncUseCase provideEnableAutoUploadAugustIncUseCase(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideEnableAutoUploadAugustIncUseCase(autoUploadSettingsRepository, provider));
  }
}
