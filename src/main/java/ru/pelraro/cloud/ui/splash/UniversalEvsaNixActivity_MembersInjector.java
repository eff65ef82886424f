/*
 * Fills six fields of UniversalEvsaNixActivity from Dagger providers. injectMembers fetches the
 * values in a fixed order: helper, remote parameters, billing, preferences, overquota helper,
 * promo helper. Each value goes through a static setter that callers may also use alone. Remote
 * parameters and preferences are stored as providers, so the activity resolves them when it needs
 * them.
 */
package ru.pelraro.cloud.ui.splash;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class UniversalEvsaNixActivity_MembersInjector implements MembersInjector<UniversalEvsaNixActivity> {
  private final Provider<EvsaNixCloudHelper> evsaNixHelperProvider;

  /**
   * Yields a provider of RemoteParams, and the activity stores that provider rather than a
   * RemoteParams.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<Billing> billingProvider;

  /**
   * Uses the same two-layer provider as remoteParamsProvider, for Preferences.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<OverquotaHelper> overquotaProvider;

  private final Provider<UniversalPromoHelper> universalPromoProvider;

  /**
   * The constructor is private, so only code in this class can build an instance. The arguments
   * map one-to-one to the fields.
   */
  private UniversalEvsaNixActivity_MembersInjector(
      Provider<EvsaNixCloudHelper> evsaNixHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<Billing> billingProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<OverquotaHelper> overquotaProvider,
      Provider<UniversalPromoHelper> universalPromoProvider) {
    this.evsaNixHelperProvider = evsaNixHelperProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.billingProvider = billingProvider;
    this.preferencesProvider = preferencesProvider;
    this.overquotaProvider = overquotaProvider;
    this.universalPromoProvider = universalPromoProvider;
  }

  /**
   * Every get is called again on each call, so injecting the same activity twice fetches all six
   * values again.
   */
  @Override
  public void injectMembers(UniversalEvsaNixActivity instance) {
    injectEvsaNixCloudHelper(instance, evsaNixHelperProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectBilling(instance, billingProvider.get());
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectOverquotaHelper(instance, overquotaProvider.get());
    injectUniversalPromoHelper(instance, universalPromoProvider.get());
  }

  /**
   * Each static setter only assigns its field, so one dependency can be set without the others.
   */
  public static void injectEvsaNixCloudHelper(UniversalEvsaNixActivity instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectRemoteParamsProvider(UniversalEvsaNixActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * Billing is stored directly, unlike the two provider-wrapped fields.
   */
  public static void injectBilling(UniversalEvsaNixActivity instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectPreferencesProvider(UniversalEvsaNixActivity instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectOverquotaHelper(UniversalEvsaNixActivity instance,
      OverquotaHelper overquotaHelper) {
    instance.overquotaHelper = overquotaHelper;
  }

  public static void injectUniversalPromoHelper(UniversalEvsaNixActivity instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }
}
