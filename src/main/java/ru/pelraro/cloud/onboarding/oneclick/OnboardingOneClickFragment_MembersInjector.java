/*
 * Fills ten fields of an OnboardingOneClickFragment from Dagger providers. injectMembers calls get
 * on each provider and passes the value to a static setter that writes the field directly, so the
 * fields must be visible within this package. The static setters can also be called one at a time
 * to set a single field. Preferences and RemoteParams arrive wrapped in the core.arch Provider
 * type, so the fragment stores that provider object rather than the value itself.
 */
package ru.pelraro.cloud.onboarding.oneclick;

import dagger.MembersInjector;
import dagger.internal.Provider;

import access.SourceAccessGate;

import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase;
import ru.pelraro.cloud.onboarding.OnBoardingHelper;
import ru.pelraro.cloud.onboarding.evsanix.EvsaNixTrialHelper;
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class OnboardingOneClickFragment_MembersInjector implements MembersInjector<OnboardingOneClickFragment> {
  /**
   * Supplies a TouchTrialScreenAvailabilityHelper, which ends up in the touchTrialHelper field
   * through injectTouchTrialHelper.
   */
  private final Provider<TouchTrialScreenAvailabilityHelper> injectFeatureHelperProvider;

  private final Provider<EvsaNixTrialHelper> evsaNixTrialHelperProvider;

  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  /**
   * The outer Dagger provider yields an inner core.arch Provider of Preferences; injection calls
   * only the outer get.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider;

  private final Provider<OnboardingPermissionDelegate> permissionDelegateProvider;

  /**
   * Same two-level shape as the preferences provider: only the outer get runs here, and the
   * fragment receives a Provider of RemoteParams.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private final Provider<UniversalPromoHelper> universalPromoHelperProvider;

  /**
   * Supplies a SourceAccessGate, which is stored in the isUserPaidUseCase field by
   * injectIsUserPaidUseCase.
   */
  private final Provider<SourceAccessGate> featureHelperProvider;

  private final Provider<OnBoardingHelper> onBoardingHelperProvider;

  private final Provider<SyncMailAutoUploadSettingsUseCase> syncAutoUploadUseCaseProvider;

  private OnboardingOneClickFragment_MembersInjector(
      Provider<TouchTrialScreenAvailabilityHelper> injectFeatureHelperProvider,
      Provider<EvsaNixTrialHelper> evsaNixTrialHelperProvider,
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider,
      Provider<OnboardingPermissionDelegate> permissionDelegateProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<UniversalPromoHelper> universalPromoHelperProvider,
      Provider<SourceAccessGate> featureHelperProvider,
      Provider<OnBoardingHelper> onBoardingHelperProvider,
      Provider<SyncMailAutoUploadSettingsUseCase> syncAutoUploadUseCaseProvider) {
    this.injectFeatureHelperProvider = injectFeatureHelperProvider;
    this.evsaNixTrialHelperProvider = evsaNixTrialHelperProvider;
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.preferencesProviderProvider = preferencesProviderProvider;
    this.permissionDelegateProvider = permissionDelegateProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.universalPromoHelperProvider = universalPromoHelperProvider;
    this.featureHelperProvider = featureHelperProvider;
    this.onBoardingHelperProvider = onBoardingHelperProvider;
    this.syncAutoUploadUseCaseProvider = syncAutoUploadUseCaseProvider;
  }

  @Override
  public void injectMembers(OnboardingOneClickFragment instance) {
    // The fields are set in this fixed order, one get per provider per call. If a provider throws,
    // the fields after it stay unset.
    injectTouchTrialHelper(instance, injectFeatureHelperProvider.get());
    injectEvsaNixTrialHelper(instance, evsaNixTrialHelperProvider.get());
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectPreferencesProvider(instance, preferencesProviderProvider.get());
    injectPermissionDelegate(instance, permissionDelegateProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectUniversalPromoHelper(instance, universalPromoHelperProvider.get());
    // The SourceAccessGate from featureHelperProvider goes into isUserPaidUseCase.
    injectIsUserPaidUseCase(instance, featureHelperProvider.get());
    injectOnBoardingHelper(instance, onBoardingHelperProvider.get());
    injectSyncMailAutoUploadSettingsUseCase(instance, syncAutoUploadUseCaseProvider.get());
  }

  public static void injectTouchTrialHelper(OnboardingOneClickFragment instance,
      TouchTrialScreenAvailabilityHelper injectFeatureHelper) {
    // Assigns the field directly, so no setter or other code on the fragment runs.
    instance.touchTrialHelper = injectFeatureHelper;
  }

  public static void injectEvsaNixTrialHelper(OnboardingOneClickFragment instance,
      EvsaNixTrialHelper evsaNixTrialHelper) {
    instance.evsaNixTrialHelper = evsaNixTrialHelper;
  }

  public static void injectEvsaNixCloudHelper(OnboardingOneClickFragment instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectPreferencesProvider(OnboardingOneClickFragment instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    // Stores the provider itself; no Preferences instance is requested during injection.
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectPermissionDelegate(OnboardingOneClickFragment instance,
      OnboardingPermissionDelegate permissionDelegate) {
    instance.permissionDelegate = permissionDelegate;
  }

  public static void injectRemoteParamsProvider(OnboardingOneClickFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectUniversalPromoHelper(OnboardingOneClickFragment instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }

  public static void injectIsUserPaidUseCase(OnboardingOneClickFragment instance,
      SourceAccessGate isUserPaidUseCase) {
    // The field name and the parameter type differ; the value is whatever SourceAccessGate the
    // provider returned.
    instance.isUserPaidUseCase = isUserPaidUseCase;
  }

  public static void injectOnBoardingHelper(OnboardingOneClickFragment instance,
      OnBoardingHelper onBoardingHelper) {
    instance.onBoardingHelper = onBoardingHelper;
  }

  public static void injectSyncMailAutoUploadSettingsUseCase(OnboardingOneClickFragment instance,
      SyncMailAutoUploadSettingsUseCase syncMailAutoUploadSettingsUseCase) {
    // Last field written by injectMembers, after all others have succeeded.
    instance.syncMailAutoUploadSettingsUseCase = syncMailAutoUploadSettingsUseCase;
  }
}
