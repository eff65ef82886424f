/*
 * Builds a UniversalPromoHelper through ConfigBuilderModel.provideUniversalPromoHelper from eleven
 * dependencies. They cover preferences, quota, billing, auto-upload, unlimited-upload user params,
 * remote parameters, an authorized web view feature, payment status, trial access and time. get()
 * resolves every Provider field at call time, in declaration order, and hands the values to the
 * static create, which calls the model and turns a null result into a NullPointerException.
 * Preferences and RemoteParams are passed as core Provider wrappers, so this factory reads neither
 * value.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.UserPaymentStatusProvider;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository;
import ru.pelraro.cloud.universalpromo.UniversalPromoAutoUploadHelper;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.android_utils.time.TimeProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import trial.TrialAccessChecker;

public final class UniversalPromoHelperFactory implements Factory<UniversalPromoHelper> {
  private final ConfigBuilderModel model;

  /**
   * Resolves to the core Provider wrapper rather than Preferences; the factory passes it on
   * without calling it.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  /**
   * Resolving this field asks the OverquotaHelper binding for an instance before the model is
   * called, so a failure there stops the promo helper from being built.
   */
  private final Provider<OverquotaHelper> overquotaHelperProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<UniversalPromoAutoUploadHelper> autoUploadHelperProvider;

  private final Provider<UnlimitedUploadUserParamRepository> unlimitedUploadRepositoryProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<AuthorizedWebViewFeature> webViewFeatureProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final Provider<UserPaymentStatusProvider> paymentStatusProvider;

  /**
   * settingsProvider holds the TrialAccessChecker; create and the model take it as the tenth
   * argument.
   */
  private final Provider<TrialAccessChecker> settingsProvider;

  /**
   * TimeProvider is the eleventh and last argument, so a failure in any earlier provider means it
   * is never resolved.
   */
  private final Provider<TimeProvider> timeProvider;

  private UniversalPromoHelperFactory(ConfigBuilderModel model,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<OverquotaHelper> overquotaHelperProvider, Provider<Billing> billingProvider,
      Provider<UniversalPromoAutoUploadHelper> autoUploadHelperProvider,
      Provider<UnlimitedUploadUserParamRepository> unlimitedUploadRepositoryProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<AuthorizedWebViewFeature> webViewFeatureProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider,
      Provider<UserPaymentStatusProvider> paymentStatusProvider,
      Provider<TrialAccessChecker> settingsProvider, Provider<TimeProvider> timeProvider) {
    this.model = model;
    this.preferencesProvider = preferencesProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.billingProvider = billingProvider;
    this.autoUploadHelperProvider = autoUploadHelperProvider;
    this.unlimitedUploadRepositoryProvider = unlimitedUploadRepositoryProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.webViewFeatureProvider = webViewFeatureProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.paymentStatusProvider = paymentStatusProvider;
    this.settingsProvider = settingsProvider;
    this.timeProvider = timeProvider;
  }

  public static UniversalPromoHelper create(ConfigBuilderModel model,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider,
      OverquotaHelper overquotaHelperProvider,
      Billing billingProvider, UniversalPromoAutoUploadHelper autoUploadHelperProvider,
      UnlimitedUploadUserParamRepository unlimitedUploadRepositoryProvider,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      AuthorizedWebViewFeature webViewFeatureProvider,
      AutoUploadSettingsRepository autoUploadSettingsRepositoryProvider,
      UserPaymentStatusProvider paymentStatusProvider, TrialAccessChecker settingsProvider,
      TimeProvider timeProvider) {
    // Each of the eleven arguments has a distinct type, so a reordering that no longer fits the
    // model's signature fails to compile; a null return becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(model.provideUniversalPromoHelper(preferencesProvider, overquotaHelperProvider, billingProvider, autoUploadHelperProvider, unlimitedUploadRepositoryProvider, remoteParamsProvider, webViewFeatureProvider, autoUploadSettingsRepositoryProvider, paymentStatusProvider, settingsProvider, timeProvider));
  }

  @Override
  public UniversalPromoHelper get() {
    // Java evaluates these get() calls left to right; if one throws, the later providers are never
    // asked and the model is not called.
    return create(model, preferencesProvider.get(), overquotaHelperProvider.get(), billingProvider.get(), autoUploadHelperProvider.get(), unlimitedUploadRepositoryProvider.get(), remoteParamsProvider.get(), webViewFeatureProvider.get(), autoUploadSettingsRepositoryProvider.get(), paymentStatusProvider.get(), settingsProvider.get(), timeProvider.get());
  }
}
