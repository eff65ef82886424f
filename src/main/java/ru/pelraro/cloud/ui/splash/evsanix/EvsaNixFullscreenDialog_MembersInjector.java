/*
 * Sets an EvsaNixFullscreenDialog's four dependency fields: injectMembers gets one value from each
 * Dagger provider in declaration order and passes it to a public static setter that writes the
 * field directly.
 */
package ru.pelraro.cloud.ui.splash.evsanix;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class EvsaNixFullscreenDialog_MembersInjector implements MembersInjector<EvsaNixFullscreenDialog> {
  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  /**
   * Holds a provider whose value is itself a provider of RemoteParams, so the dialog is given the
   * inner provider, not RemoteParams.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  /**
   * Private, so only this class can construct it; each argument is kept as given.
   */
  private EvsaNixFullscreenDialog_MembersInjector(
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<Billing> billingProvider,
      Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider) {
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.billingProvider = billingProvider;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
  }

  @Override
  public void injectMembers(EvsaNixFullscreenDialog instance) {
    // Each provider is queried once per call; if one throws, the fields after it stay unset.
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectBilling(instance, billingProvider.get());
    injectAuthorizedWebViewFeature(instance, authorizedWebViewFeatureProvider.get());
  }

  /**
   * Direct assignment from this class requires the dialog's fields to be at least package-visible.
   */
  public static void injectEvsaNixCloudHelper(EvsaNixFullscreenDialog instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectRemoteParamsProvider(EvsaNixFullscreenDialog instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * Billing and AuthorizedWebViewFeature are injected as the objects their providers return,
   * unlike the wrapped RemoteParams provider.
   */
  public static void injectBilling(EvsaNixFullscreenDialog instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectAuthorizedWebViewFeature(EvsaNixFullscreenDialog instance,
      AuthorizedWebViewFeature authorizedWebViewFeature) {
    instance.authorizedWebViewFeature = authorizedWebViewFeature;
  }
}
