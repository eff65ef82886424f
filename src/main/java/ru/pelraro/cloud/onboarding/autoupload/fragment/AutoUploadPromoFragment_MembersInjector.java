/*
 * Fills AutoUploadPromoFragment's injectable fields from Dagger providers. injectMembers asks each
 * provider for one value, in the same order as the fields, and passes that value to a static
 * setter that assigns the matching field. Two of the fields receive the app's own Provider wrapper
 * rather than a resolved value. Each static setter can also be called alone to set one field.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.onboarding.oneclick.OnboardingPermissionDelegate;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class AutoUploadPromoFragment_MembersInjector implements MembersInjector<AutoUploadPromoFragment> {
  /**
   * The outer Dagger provider yields the app's Provider wrapper, so the fragment is handed the
   * wrapper and not a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  /**
   * Same two-level shape as the field above, here wrapping Preferences.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider;

  private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  private final Provider<OnboardingPermissionDelegate> permissionDelegateProvider;

  private final Provider<UniversalPromoHelper> universalPromoHelperProvider;

  /**
   * Private constructor that stores each provider argument in the field of the same name.
   */
  private AutoUploadPromoFragment_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider,
      Provider<BillingViewModel.Factory> billingVmFactoryProvider,
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<OnboardingPermissionDelegate> permissionDelegateProvider,
      Provider<UniversalPromoHelper> universalPromoHelperProvider) {
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.preferencesProviderProvider = preferencesProviderProvider;
    this.billingVmFactoryProvider = billingVmFactoryProvider;
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.permissionDelegateProvider = permissionDelegateProvider;
    this.universalPromoHelperProvider = universalPromoHelperProvider;
  }

  @Override
  public void injectMembers(AutoUploadPromoFragment instance) {
    // Each get() runs just before its setter. If a provider throws, the fields set earlier stay
    // assigned and the later ones stay unset.
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectPreferencesProvider(instance, preferencesProviderProvider.get());
    // The fragment receives a BillingViewModel.Factory here, not a ready view model.
    injectBillingVmFactory(instance, billingVmFactoryProvider.get());
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectPermissionDelegate(instance, permissionDelegateProvider.get());
    injectUniversalPromoHelper(instance, universalPromoHelperProvider.get());
  }

  /**
   * Static setters write the fragment's fields directly, which requires those fields to be visible
   * from this package.
   */
  public static void injectRemoteParamsProvider(AutoUploadPromoFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectPreferencesProvider(AutoUploadPromoFragment instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectBillingVmFactory(AutoUploadPromoFragment instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingVmFactory = billingVmFactory;
  }

  public static void injectEvsaNixCloudHelper(AutoUploadPromoFragment instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectPermissionDelegate(AutoUploadPromoFragment instance,
      OnboardingPermissionDelegate permissionDelegate) {
    instance.permissionDelegate = permissionDelegate;
  }

  public static void injectUniversalPromoHelper(AutoUploadPromoFragment instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }
}
