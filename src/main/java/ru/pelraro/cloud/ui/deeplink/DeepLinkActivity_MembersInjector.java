/*
 * Fills three fields of a DeepLinkActivity. Each injectMembers call takes one value from each
 * Dagger provider in a fixed order and writes it through a static setter. The setters assign the
 * fields directly, so those fields in DeepLinkActivity cannot be private.
 */
package ru.pelraro.cloud.ui.deeplink;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.ui.fileopener.shared.PublicFileOpenManager;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.sharing.api.analytics.SharingAnalytics;

public final class DeepLinkActivity_MembersInjector implements MembersInjector<DeepLinkActivity> {
  private final Provider<PublicFileOpenManager> publicFileOpenManagerProvider;

  /**
   * Dagger yields the app's own Provider wrapper here, so the activity receives the wrapper rather
   * than a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private DeepLinkActivity_MembersInjector(
      Provider<PublicFileOpenManager> publicFileOpenManagerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider) {
    this.publicFileOpenManagerProvider = publicFileOpenManagerProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
  }

  @Override
  public void injectMembers(DeepLinkActivity instance) {
    // Values are fetched in sequence, so if one provider's get throws, the fields before it stay
    // set and the later ones are not.
    injectPublicFileOpenManager(instance, publicFileOpenManagerProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
  }

  /**
   * A second entry point for the same field; it delegates to injectPublicFileOpenManager, so both
   * names write instance.fileOpenManager.
   */
  public static void injectFileOpenManager(DeepLinkActivity instance, PublicFileOpenManager fileOpenManager) {
    injectPublicFileOpenManager(instance, fileOpenManager);
  }

  public static void injectPublicFileOpenManager(DeepLinkActivity instance,
      PublicFileOpenManager fileOpenManager) {
    instance.fileOpenManager = fileOpenManager;
  }

  public static void injectRemoteParamsProvider(DeepLinkActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Stores the wrapper object itself; RemoteParams is only obtained when the activity asks that
    // wrapper.
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectSharingAnalytics(DeepLinkActivity instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }
}
