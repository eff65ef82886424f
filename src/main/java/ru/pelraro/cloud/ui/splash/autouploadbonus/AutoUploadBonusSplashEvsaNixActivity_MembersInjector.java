/*
 * Sets an AutoUploadBonusSplashEvsaNixActivity's three dependency fields from Dagger providers:
 * injectMembers calls get on each provider in a fixed order and passes the value to a matching
 * static setter, which writes the field directly.
 */
package ru.pelraro.cloud.ui.splash.autouploadbonus;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class AutoUploadBonusSplashEvsaNixActivity_MembersInjector implements MembersInjector<AutoUploadBonusSplashEvsaNixActivity> {
  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  /**
   * The value injected is itself a provider of RemoteParams, so the activity receives a way to
   * fetch RemoteParams rather than a RemoteParams instance.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<UniversalPromoHelper> universalPromoHelperProvider;

  private AutoUploadBonusSplashEvsaNixActivity_MembersInjector(
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<UniversalPromoHelper> universalPromoHelperProvider) {
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.universalPromoHelperProvider = universalPromoHelperProvider;
  }

  @Override
  public void injectMembers(AutoUploadBonusSplashEvsaNixActivity instance) {
    // Each get happens once per injectMembers call; whether repeated calls yield the same objects
    // depends on the bindings behind the providers.
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectUniversalPromoHelper(instance, universalPromoHelperProvider.get());
  }

  /**
   * The static setters assign fields directly, so those fields on the activity must be non-private
   * and visible within this package.
   */
  public static void injectEvsaNixCloudHelper(AutoUploadBonusSplashEvsaNixActivity instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectRemoteParamsProvider(AutoUploadBonusSplashEvsaNixActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectUniversalPromoHelper(AutoUploadBonusSplashEvsaNixActivity instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }
}
