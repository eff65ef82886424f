/*
 * Assigns six dependencies to a MonetizationEvsaNixActivity. The constructor only stores one
 * Dagger Provider per dependency; injectMembers calls get() on each and passes the value to a
 * static setter that writes the activity's field. The static setters can also be called on their
 * own to set a single field. Two of the providers yield a team.vk Provider rather than a plain
 * object, so the activity receives that wrapper for RemoteParams and for Preferences, not the
 * values themselves.
 */
package ru.pelraro.cloud.universalpromo.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class MonetizationEvsaNixActivity_MembersInjector implements MembersInjector<MonetizationEvsaNixActivity> {
  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<UniversalConfigProvider> universalConfigProviderSource;

  private final Provider<UniversalPromoHelper> universalPromoHelperSource;

  /**
   * Nothing is fetched here; a provider's get() runs only when injectMembers does.
   */
  private MonetizationEvsaNixActivity_MembersInjector(
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<Billing> billingProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<UniversalConfigProvider> universalConfigProviderSource,
      Provider<UniversalPromoHelper> universalPromoHelperSource) {
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.billingProvider = billingProvider;
    this.preferencesProvider = preferencesProvider;
    this.universalConfigProviderSource = universalConfigProviderSource;
    this.universalPromoHelperSource = universalPromoHelperSource;
  }

  @Override
  public void injectMembers(MonetizationEvsaNixActivity instance) {
    // Every injection asks each provider again, so whether the activity gets a shared instance or
    // a new one depends on how that binding is scoped in the component.
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectBilling(instance, billingProvider.get());
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectUniversalConfigProvider(instance, universalConfigProviderSource.get());
    injectUniversalPromoHelper(instance, universalPromoHelperSource.get());
  }

  /**
   * Stores the wrapper provider as it is; no RemoteParams value is read at injection time.
   */
  public static void injectRemoteParamsProvider(MonetizationEvsaNixActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * A plain field assignment with no checks, so whatever is passed, null included, ends up in the
   * field.
   */
  public static void injectBilling(MonetizationEvsaNixActivity instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectEvsaNixCloudHelper(MonetizationEvsaNixActivity instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  /**
   * Like the remote-params setter, this stores the wrapper that yields Preferences, not a
   * Preferences object.
   */
  public static void injectPreferencesProvider(MonetizationEvsaNixActivity instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectUniversalConfigProvider(MonetizationEvsaNixActivity instance,
      UniversalConfigProvider universalConfigProvider) {
    instance.universalConfigProvider = universalConfigProvider;
  }

  public static void injectUniversalPromoHelper(MonetizationEvsaNixActivity instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }
}
