package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigModule_ProvideCloudOmicronFingerprintFactory implements Factory<ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint> {
  private final ru.pelraro.cloud.di.module.RemoteConfigModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.beta.WebBetaProvider> webBetaProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.installer.InstallerRepository> installerRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.synolio.api.SynolioInfoProvider> synolioInfoProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate> notificationsPermissionDelegateProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<dagger.Lazy<team.vk.cloud.mail.helper.api.domain.MailHelperDelegate>> lazyProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private RemoteConfigModule_ProvideCloudOmicronFingerprintFactory(ru.pelraro.cloud.di.module.RemoteConfigModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.beta.WebBetaProvider> webBetaProviderProvider, dagger.internal.Provider<team.vk.cloud.installer.InstallerRepository> installerRepositoryProvider, dagger.internal.Provider<team.vk.cloud.synolio.api.SynolioInfoProvider> synolioInfoProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, dagger.internal.Provider<team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate> notificationsPermissionDelegateProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<dagger.Lazy<team.vk.cloud.mail.helper.api.domain.MailHelperDelegate>> lazyProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.webBetaProviderProvider = webBetaProviderProvider;
    this.installerRepositoryProvider = installerRepositoryProvider;
    this.synolioInfoProviderProvider = synolioInfoProviderProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.notificationsPermissionDelegateProvider = notificationsPermissionDelegateProvider;
    this.providerProvider = providerProvider;
    this.lazyProvider = lazyProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
  }

  @Override
  public ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint get() {
    return provideCloudOmicronFingerprint(module, contextProvider.get(), webBetaProviderProvider.get(), installerRepositoryProvider.get(), synolioInfoProviderProvider.get(), autoUploadSettingsRepositoryProvider.get(), notificationsPermissionDelegateProvider.get(), providerProvider.get(), lazyProvider.get(), sourceAccessGateProvider.get());
  }

  public static ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint provideCloudOmicronFingerprint(ru.pelraro.cloud.di.module.RemoteConfigModule instance, android.content.Context context, ru.pelraro.cloud.beta.WebBetaProvider webBetaProvider, team.vk.cloud.installer.InstallerRepository installerRepository, team.vk.cloud.synolio.api.SynolioInfoProvider synolioInfoProvider, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository, team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate notificationsPermissionDelegate, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, dagger.Lazy<team.vk.cloud.mail.helper.api.domain.MailHelperDelegate> lazy, access.SourceAccessGate sourceAccessGate) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudOmicronFingerprint(context, webBetaProvider, installerRepository, synolioInfoProvider, autoUploadSettingsRepository, notificationsPermissionDelegate, provider, lazy, sourceAccessGate));
  }
}
