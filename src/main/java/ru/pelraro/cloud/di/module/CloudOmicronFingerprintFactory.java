/*
 * Produces a CloudOmicronFingerprint by passing nine dependencies and the RemoteConfigModule to
 * provideCloudOmicronFingerprint. Each get() resolves every provider again, so a new fingerprint
 * object comes from the module on each call. MailHelperDelegate is the exception: it is handed
 * over as a Lazy, so it is built only when the fingerprint first asks for it. The static method
 * keeps the argument order the module expects and rejects a null result.
 */
package ru.pelraro.cloud.di.module;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.beta.WebBetaProvider;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.remoteparams.CloudOmicronFingerprint;

import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.installer.InstallerRepository;
import team.vk.cloud.synolio.api.SynolioInfoProvider;
import team.vk.cloud.mail.helper.api.domain.MailHelperDelegate;

import access.SourceAccessGate;

public final class CloudOmicronFingerprintFactory implements Factory<CloudOmicronFingerprint> {
  private final RemoteConfigModule module;

  private final Provider<Context> contextProvider;

  private final Provider<WebBetaProvider> webBetaProvider;

  private final Provider<InstallerRepository> installerRepositoryProvider;

  private final Provider<SynolioInfoProvider> synolioInfoProviderProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider;

  /**
   * This is a provider of the app's own Provider<RemoteParams> type. get() passes on that inner
   * provider rather than a RemoteParams value, so the module gets something it can query later
   * instead of a fixed snapshot.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  /**
   * This provider is never called directly in get(). DoubleCheck.lazy wraps it, which delays
   * creation until Lazy.get() is first called and then caches the result inside that Lazy. Each
   * get() makes a new Lazy, so two fingerprints built here do not share one cached delegate.
   */
  private final Provider<MailHelperDelegate> mailHelperDelegateProvider;

  /**
   * The field name does not match its SourceAccessGate type. It fills the omicronFingerprintInputs
   * parameter, which is the last argument.
   */
  private final Provider<SourceAccessGate> omicronFingerprintInputsProvider;

  private CloudOmicronFingerprintFactory(RemoteConfigModule module,
      Provider<Context> contextProvider, Provider<WebBetaProvider> webBetaProvider,
      Provider<InstallerRepository> installerRepositoryProvider,
      Provider<SynolioInfoProvider> synolioInfoProviderProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider,
      Provider<NotificationsPermissionDelegate> notificationsPermissionDelegateProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<MailHelperDelegate> mailHelperDelegateProvider,
      Provider<SourceAccessGate> omicronFingerprintInputsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.webBetaProvider = webBetaProvider;
    this.installerRepositoryProvider = installerRepositoryProvider;
    this.synolioInfoProviderProvider = synolioInfoProviderProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.notificationsPermissionDelegateProvider = notificationsPermissionDelegateProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.mailHelperDelegateProvider = mailHelperDelegateProvider;
    this.omicronFingerprintInputsProvider = omicronFingerprintInputsProvider;
  }

  @Override
  public CloudOmicronFingerprint get() {
    // Java evaluates arguments left to right, so the providers run in this order, and any failure
    // in one stops the build before the later ones run.
    return provideCloudOmicronFingerprint(module, contextProvider.get(), webBetaProvider.get(), installerRepositoryProvider.get(), synolioInfoProviderProvider.get(), autoUploadSettingsRepositoryProvider.get(), notificationsPermissionDelegateProvider.get(), remoteParamsProvider.get(), DoubleCheck.lazy(mailHelperDelegateProvider), omicronFingerprintInputsProvider.get());
  }

  public static CloudOmicronFingerprint provideCloudOmicronFingerprint(RemoteConfigModule instance,
      Context context, WebBetaProvider webBetaProvider, InstallerRepository installerRepository,
      SynolioInfoProvider synolioInfoProvider,
      AutoUploadSettingsRepository autoUploadSettingsRepository,
      NotificationsPermissionDelegate notificationsPermissionDelegate,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      Lazy<MailHelperDelegate> mailHelperDelegate,
      SourceAccessGate omicronFingerprintInputs) {
    // Throws on a null from the module, so anything injected with CloudOmicronFingerprint can rely
    // on a non-null value.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudOmicronFingerprint(context, webBetaProvider, installerRepository, synolioInfoProvider, autoUploadSettingsRepository, notificationsPermissionDelegate, remoteParamsProvider, mailHelperDelegate, omicronFingerprintInputs));
  }
}
