/*
 * Fills TrialEvsaNixFragment's injectable fields from Dagger providers. injectMembers takes one
 * value from each provider, in the order the fields are declared, and passes it to a static setter
 * that writes the matching field. The remote-params and preferences fields receive the app's
 * Provider wrappers rather than resolved values. The setters are public and static, so a single
 * field can also be set without running the full injection.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class TrialEvsaNixFragment_MembersInjector implements MembersInjector<TrialEvsaNixFragment> {
  /**
   * The Dagger provider returns the app's Provider wrapper, so the fragment holds the wrapper
   * rather than a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  /**
   * Same nesting as the field above, wrapping Preferences.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider;

  private final Provider<BillingViewModel.Factory> billingVmFactoryProvider;

  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  private final Provider<UniversalPromoHelper> universalPromoHelperProvider;

  /**
   * Private constructor; each argument is stored in the field of the same name.
   */
  private TrialEvsaNixFragment_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider,
      Provider<BillingViewModel.Factory> billingVmFactoryProvider,
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<UniversalPromoHelper> universalPromoHelperProvider) {
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.preferencesProviderProvider = preferencesProviderProvider;
    this.billingVmFactoryProvider = billingVmFactoryProvider;
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.universalPromoHelperProvider = universalPromoHelperProvider;
  }

  @Override
  public void injectMembers(TrialEvsaNixFragment instance) {
    // Each value is fetched just before it is assigned, so an exception from a provider leaves
    // earlier fields assigned and later ones unset.
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectPreferencesProvider(instance, preferencesProviderProvider.get());
    // The fragment receives a BillingViewModel.Factory, not a view model instance.
    injectBillingVmFactory(instance, billingVmFactoryProvider.get());
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectUniversalPromoHelper(instance, universalPromoHelperProvider.get());
  }

  /**
   * These setters write the fragment's fields directly, so the fields must be reachable from this
   * package.
   */
  public static void injectRemoteParamsProvider(TrialEvsaNixFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectPreferencesProvider(TrialEvsaNixFragment instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectBillingVmFactory(TrialEvsaNixFragment instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingVmFactory = billingVmFactory;
  }

  public static void injectEvsaNixCloudHelper(TrialEvsaNixFragment instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectUniversalPromoHelper(TrialEvsaNixFragment instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }
}
