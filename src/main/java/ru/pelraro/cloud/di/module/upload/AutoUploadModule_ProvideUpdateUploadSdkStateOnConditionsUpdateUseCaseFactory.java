package ru.pelraro.cloud.di.module.upload;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoUploadModule_ProvideUpdateUploadSdkStateOnConditionsUpdateUseCaseFactory implements Factory<ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase> {
  private final ru.pelraro.cloud.di.module.upload.AutoUploadModule module;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider2Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.TransferAutoUploadSettingsToSdkUseCase> transferAutoUploadSettingsToSdkUseCaseProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase> syncMailAutoUploadSettingsUseCaseProvider;

  private AutoUploadModule_ProvideUpdateUploadSdkStateOnConditionsUpdateUseCaseFactory(ru.pelraro.cloud.di.module.upload.AutoUploadModule module, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider2Provider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.TransferAutoUploadSettingsToSdkUseCase> transferAutoUploadSettingsToSdkUseCaseProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase> syncMailAutoUploadSettingsUseCaseProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.providerProvider = providerProvider;
    this.provider2Provider = provider2Provider;
    this.transferAutoUploadSettingsToSdkUseCaseProvider = transferAutoUploadSettingsToSdkUseCaseProvider;
    this.syncMailAutoUploadSettingsUseCaseProvider = syncMailAutoUploadSettingsUseCaseProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase get() {
    return provideUpdateUploadSdkStateOnConditionsUpdateUseCase(module, coroutineScopeProvider.get(), providerProvider.get(), provider2Provider.get(), transferAutoUploadSettingsToSdkUseCaseProvider.get(), syncMailAutoUploadSettingsUseCaseProvider.get());
  }

  public static ru.pelraro.cloud.feature.upload.uploadsdk.UpdateUploadSdkStateOnConditionsUpdateUseCase provideUpdateUploadSdkStateOnConditionsUpdateUseCase(ru.pelraro.cloud.di.module.upload.AutoUploadModule instance, kotlinx.coroutines.CoroutineScope coroutineScope, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider2, ru.pelraro.cloud.feature.upload.uploadsdk.TransferAutoUploadSettingsToSdkUseCase transferAutoUploadSettingsToSdkUseCase, ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase syncMailAutoUploadSettingsUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateUploadSdkStateOnConditionsUpdateUseCase(coroutineScope, provider, provider2, transferAutoUploadSettingsToSdkUseCase, syncMailAutoUploadSettingsUseCase));
  }
}
