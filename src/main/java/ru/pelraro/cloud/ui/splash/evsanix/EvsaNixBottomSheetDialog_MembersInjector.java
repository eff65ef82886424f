/*
 * Fills an EvsaNixBottomSheetDialog's seven dependency fields from Dagger providers. injectMembers
 * calls get on each provider in declaration order and passes each result to its static setter,
 * which assigns the dialog's field directly. Being public and static, each setter can also be
 * called on its own.
 */
package ru.pelraro.cloud.ui.splash.evsanix;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class EvsaNixBottomSheetDialog_MembersInjector implements MembersInjector<EvsaNixBottomSheetDialog> {
  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  /**
   * Three of the injected values are themselves project providers, for RemoteParams, Preferences
   * and PromoTariffsManager, so the dialog gets a way to fetch those objects later, not the
   * objects at injection time.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider;

  private final Provider<UniversalPromoHelper> universalPromoHelperProvider;

  /**
   * The constructor is private, so instances can be created only by code inside this class; each
   * provider is stored unchanged.
   */
  private EvsaNixBottomSheetDialog_MembersInjector(
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<Billing> billingProvider,
      Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider,
      Provider<UniversalPromoHelper> universalPromoHelperProvider) {
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.billingProvider = billingProvider;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
    this.preferencesProvider = preferencesProvider;
    this.promoTariffsManagerProvider = promoTariffsManagerProvider;
    this.universalPromoHelperProvider = universalPromoHelperProvider;
  }

  @Override
  public void injectMembers(EvsaNixBottomSheetDialog instance) {
    // Each provider is called once per injectMembers call, and an exception from one leaves the
    // fields after it unset.
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectBilling(instance, billingProvider.get());
    injectAuthorizedWebViewFeature(instance, authorizedWebViewFeatureProvider.get());
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectPromoTariffsManagerProvider(instance, promoTariffsManagerProvider.get());
    injectUniversalPromoHelper(instance, universalPromoHelperProvider.get());
  }

  /**
   * Assigning fields from a class in the same package requires the dialog's fields to be
   * non-private.
   */
  public static void injectEvsaNixCloudHelper(EvsaNixBottomSheetDialog instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectRemoteParamsProvider(EvsaNixBottomSheetDialog instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * Billing, unlike the wrapped providers, is passed as the value the Dagger provider returned at
   * injection time.
   */
  public static void injectBilling(EvsaNixBottomSheetDialog instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectAuthorizedWebViewFeature(EvsaNixBottomSheetDialog instance,
      AuthorizedWebViewFeature authorizedWebViewFeature) {
    instance.authorizedWebViewFeature = authorizedWebViewFeature;
  }

  /**
   * Only the Preferences provider is stored; no Preferences instance is fetched here.
   */
  public static void injectPreferencesProvider(EvsaNixBottomSheetDialog instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  /**
   * As with preferences, only the provider is stored; no PromoTariffsManager is obtained during
   * injection.
   */
  public static void injectPromoTariffsManagerProvider(EvsaNixBottomSheetDialog instance,
      team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager> promoTariffsManagerProvider) {
    instance.promoTariffsManagerProvider = promoTariffsManagerProvider;
  }

  /**
   * Last in the injectMembers sequence, so it is set only if every earlier provider call
   * succeeded.
   */
  public static void injectUniversalPromoHelper(EvsaNixBottomSheetDialog instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }
}
