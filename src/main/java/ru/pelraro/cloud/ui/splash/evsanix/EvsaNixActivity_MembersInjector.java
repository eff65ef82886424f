/*
 * Fills four fields of an EvsaNixActivity from Dagger Providers held since construction.
 * injectMembers calls get on each provider once and passes the value to the matching static
 * setter, in a fixed order: evsaNixCloudHelper, remoteParamsProvider, billingWebScreen,
 * authorizedWebViewFeature. Each static setter only assigns one field, so code holding ready
 * values can call them directly. Nothing is checked for null; whatever a provider returns is
 * stored.
 */
package ru.pelraro.cloud.ui.splash.evsanix;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.billing.webview.BillingWebview$Screen;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class EvsaNixActivity_MembersInjector implements MembersInjector<EvsaNixActivity> {
  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  /**
   * The outer javax Provider supplies a core.arch.provider.Provider of RemoteParams. The activity
   * therefore receives that provider object rather than RemoteParams, and nothing here obtains
   * RemoteParams itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<BillingWebview$Screen> billingWebScreenProvider;

  private final Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  public EvsaNixActivity_MembersInjector(Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<BillingWebview$Screen> billingWebScreenProvider,
      Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider) {
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.billingWebScreenProvider = billingWebScreenProvider;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
  }

  @Override
  public void injectMembers(EvsaNixActivity instance) {
    // If a get call throws partway, fields set by earlier lines keep their new values and the
    // later fields stay unset.
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectBillingWebScreen(instance, billingWebScreenProvider.get());
    injectAuthorizedWebViewFeature(instance, authorizedWebViewFeatureProvider.get());
  }

  public static void injectEvsaNixCloudHelper(EvsaNixActivity instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectRemoteParamsProvider(EvsaNixActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectBillingWebScreen(EvsaNixActivity instance,
      BillingWebview$Screen billingWebScreen) {
    instance.billingWebScreen = billingWebScreen;
  }

  public static void injectAuthorizedWebViewFeature(EvsaNixActivity instance,
      AuthorizedWebViewFeature authorizedWebViewFeature) {
    instance.authorizedWebViewFeature = authorizedWebViewFeature;
  }
}
