/*
 * Dagger members injector that fills three fields of NewPromoSplashActivity: an
 * EvsaNixCloudHelper, a provider of RemoteParams and a Billing. injectMembers reads each Dagger
 * provider once per call and passes the value to a static setter that assigns the field directly.
 * The target fields must be visible within this package. The public static setters can also set a
 * single field without the others.
 */
package ru.pelraro.cloud.promo.splash.newpromo;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class NewPromoSplashActivity_MembersInjector implements MembersInjector<NewPromoSplashActivity> {
  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  /**
   * The value is the app's own Provider type, so the activity receives a provider of RemoteParams
   * rather than RemoteParams itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<Billing> billingProvider;

  private NewPromoSplashActivity_MembersInjector(
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<Billing> billingProvider) {
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public void injectMembers(NewPromoSplashActivity instance) {
    // Fields are set in a fixed order: helper, then remote-params provider, then billing; a
    // provider that fails leaves the later fields unset.
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectBilling(instance, billingProvider.get());
  }

  public static void injectEvsaNixCloudHelper(NewPromoSplashActivity instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  /**
   * Writes the activity's remoteParamsProvider field.
   */
  public static void injectRemoteParamsProvider(NewPromoSplashActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectBilling(NewPromoSplashActivity instance, Billing billing) {
    instance.billing = billing;
  }
}
