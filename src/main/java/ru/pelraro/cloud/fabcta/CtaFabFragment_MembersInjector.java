/*
 * Sets the CTA FAB fragment's dependency fields: cleanup router, shared-folder helper, billing,
 * remote-params provider, ValleTix API and VPN repository. injectMembers takes one value from each
 * Dagger provider and writes it into the matching fragment field, in that fixed order. The static
 * setters allow single fields to be assigned on their own.
 */
package ru.pelraro.cloud.fabcta;

import app.cleanup3.CleanupRouter;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.utils.SharedFolderHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.valletix.api.ValleTixFeatureApi;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;

public final class CtaFabFragment_MembersInjector implements MembersInjector<CtaFabFragment> {
  /**
   * Despite the name, this supplies a CleanupRouter, and that value ends up in the fragment's
   * cleanupNavigator field.
   */
  private final Provider<CleanupRouter> viewModelFactoryProvider;

  private final Provider<SharedFolderHelper> sharedFolderHelperProvider;

  private final Provider<Billing> billingProvider;

  /**
   * A Dagger provider whose value is itself a team.vk Provider of RemoteParams, so the fragment
   * receives the inner provider, not a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private final Provider<ValleTixFeatureApi> valleTixFeatureApiProvider;

  private final Provider<VpnRepository> vpnRepositoryProvider;

  private CtaFabFragment_MembersInjector(Provider<CleanupRouter> viewModelFactoryProvider,
      Provider<SharedFolderHelper> sharedFolderHelperProvider,
      Provider<Billing> billingProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<ValleTixFeatureApi> valleTixFeatureApiProvider,
      Provider<VpnRepository> vpnRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.sharedFolderHelperProvider = sharedFolderHelperProvider;
    this.billingProvider = billingProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.valleTixFeatureApiProvider = valleTixFeatureApiProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
  }

  @Override
  public void injectMembers(CtaFabFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSharedFolderHelper(instance, sharedFolderHelperProvider.get());
    injectBilling(instance, billingProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectValleTixFeatureApi(instance, valleTixFeatureApiProvider.get());
    injectVpnRepository(instance, vpnRepositoryProvider.get());
  }

  /**
   * Delegates to injectViewModelFactory, so both methods write the same cleanupNavigator field.
   */
  public static void injectCleanupNavigator(CtaFabFragment instance, CleanupRouter cleanupNavigator) {
    injectViewModelFactory(instance, cleanupNavigator);
  }

  public static void injectViewModelFactory(CtaFabFragment instance,
      CleanupRouter viewModelFactory) {
    instance.cleanupNavigator = viewModelFactory;
  }

  public static void injectBilling(CtaFabFragment instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectValleTixFeatureApi(CtaFabFragment instance,
      ValleTixFeatureApi valleTixFeatureApi) {
    instance.valleTixFeatureApi = valleTixFeatureApi;
  }

  public static void injectRemoteParamsProvider(CtaFabFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectSharedFolderHelper(CtaFabFragment instance,
      SharedFolderHelper sharedFolderHelper) {
    instance.sharedFolderHelper = sharedFolderHelper;
  }

  public static void injectVpnRepository(CtaFabFragment instance, VpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }
}
