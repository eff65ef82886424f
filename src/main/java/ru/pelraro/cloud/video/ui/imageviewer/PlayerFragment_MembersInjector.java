/*
 * Dagger members injector that fills five fields of a PlayerFragment from its providers.
 * injectMembers pulls one value from each provider and passes it to the matching static setter,
 * which assigns the field directly. The setters can also be called alone to set one field. The
 * fragment's fields must therefore be reachable from this package, so they cannot be private.
 */
package ru.pelraro.cloud.video.ui.imageviewer;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.sharing.api.analytics.SharingAnalytics;

public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
  private final Provider<OpenFileHelperWrapper> openFileHelperProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  /**
   * The remote params binding is itself a provider type, so the fragment receives that provider
   * rather than a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<ImageViewerOpeningMetricsTracker> metricsTrackerProvider;

  /**
   * The constructor is private, so instances can be made only from inside this class.
   */
  private PlayerFragment_MembersInjector(
      Provider<OpenFileHelperWrapper> openFileHelperProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<ImageViewerOpeningMetricsTracker> metricsTrackerProvider) {
    this.openFileHelperProvider = openFileHelperProvider;
    this.userAgentProvider = userAgentProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.metricsTrackerProvider = metricsTrackerProvider;
  }

  /**
   * Each call fetches values from every provider again; whether they are new instances depends on
   * their bindings. Fields are set in a fixed order, and a provider that throws leaves the later
   * fields unset.
   */
  @Override
  public void injectMembers(PlayerFragment instance) {
    injectOpenFileHelper(instance, openFileHelperProvider.get());
    injectUserAgentProvider(instance, userAgentProvider.get());
    injectRemoteParams(instance, remoteParamsProvider.get());
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectImageViewerMetricsTracker(instance, metricsTrackerProvider.get());
  }

  /**
   * Overwrites the field unconditionally, with whatever value is passed.
   */
  public static void injectImageViewerMetricsTracker(PlayerFragment instance,
      ImageViewerOpeningMetricsTracker imageViewerMetricsTracker) {
    instance.imageViewerMetricsTracker = imageViewerMetricsTracker;
  }

  public static void injectOpenFileHelper(PlayerFragment instance,
      OpenFileHelperWrapper openFileHelper) {
    instance.openFileHelper = openFileHelper;
  }

  public static void injectRemoteParams(PlayerFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    instance.remoteParams = remoteParams;
  }

  public static void injectSharingAnalytics(PlayerFragment instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }

  public static void injectUserAgentProvider(PlayerFragment instance,
      UserAgentProvider userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }
}
