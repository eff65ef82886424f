/*
 * Dagger members injector that fills MediaViewerFragment's injected fields from eight providers.
 * injectMembers takes a value from each provider in a fixed order and assigns it through a
 * matching static setter. The R7 office feature is the exception: it is wrapped in
 * DoubleCheck.lazy, so it is created only on the first get() and then cached. The setters write
 * the fields directly, so those fields must not be private.
 */
package ru.pelraro.cloud.ui.mediaviewer.main;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.PlayerAnalytics;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.deeplink.DownloadLimitSplashInteractor;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi;
import team.vk.cloud.screenshot.detection.api.ScreenshotDetectionFeatureApi;
import team.vk.sharing.api.analytics.SharingAnalytics;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaViewerFragment_MembersInjector implements MembersInjector<MediaViewerFragment> {
  private final Provider<PlayerAnalytics> playerAnalyticsProvider;

  private final Provider<BillingBoot> billingBootProvider;

  // The outer Provider is Dagger's and the inner one is the project's own provider type, so the
  // fragment receives a provider object rather than RemoteParams itself.
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private final Provider<UserAgentProvider> userAgentProviderProvider;

  private final Provider<DownloadLimitSplashInteractor> downloadLimitSplashInteractorProvider;

  private final Provider<IR7OfficeFeatureApi> r7OfficeFeatureApiProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<ScreenshotDetectionFeatureApi> screenshotDetectionFeatureApiProvider;

  // Only stores the providers; nothing is resolved until injectMembers runs.
  private MediaViewerFragment_MembersInjector(Provider<PlayerAnalytics> playerAnalyticsProvider,
      Provider<BillingBoot> billingBootProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<UserAgentProvider> userAgentProviderProvider,
      Provider<DownloadLimitSplashInteractor> downloadLimitSplashInteractorProvider,
      Provider<IR7OfficeFeatureApi> r7OfficeFeatureApiProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<ScreenshotDetectionFeatureApi> screenshotDetectionFeatureApiProvider) {
    this.playerAnalyticsProvider = playerAnalyticsProvider;
    this.billingBootProvider = billingBootProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.downloadLimitSplashInteractorProvider = downloadLimitSplashInteractorProvider;
    this.r7OfficeFeatureApiProvider = r7OfficeFeatureApiProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.screenshotDetectionFeatureApiProvider = screenshotDetectionFeatureApiProvider;
  }

  @Override
  public void injectMembers(MediaViewerFragment instance) {
    // get() is called on each injection, so an unscoped binding yields a new instance for every
    // fragment injected.
    injectPlayerAnalytics(instance, playerAnalyticsProvider.get());
    injectBillingBoot(instance, billingBootProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectUserAgentProvider(instance, userAgentProviderProvider.get());
    injectDownloadLimitSplashInteractor(instance, downloadLimitSplashInteractorProvider.get());
    // The feature API is not built during injection. The first Lazy.get() on the fragment resolves
    // it and caches the result for later calls.
    injectR7OfficeFeature(instance, DoubleCheck.lazy(r7OfficeFeatureApiProvider));
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectScreenshotDetectionFeatureApi(instance, screenshotDetectionFeatureApiProvider.get());
  }

  // Writes the field directly, with no null check; a null supplied by a provider is stored as it
  // is.
  public static void injectPlayerAnalytics(MediaViewerFragment instance,
      PlayerAnalytics playerAnalytics) {
    instance.playerAnalytics = playerAnalytics;
  }

  public static void injectBillingBoot(MediaViewerFragment instance, BillingBoot billingBoot) {
    instance.billingBoot = billingBoot;
  }

  // Stores the project provider object itself; RemoteParams is only produced when the fragment
  // asks that provider.
  public static void injectRemoteParamsProvider(MediaViewerFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectUserAgentProvider(MediaViewerFragment instance,
      UserAgentProvider userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }

  public static void injectDownloadLimitSplashInteractor(MediaViewerFragment instance,
      DownloadLimitSplashInteractor downloadLimitSplashInteractor) {
    instance.downloadLimitSplashInteractor = downloadLimitSplashInteractor;
  }

  // Receives the Lazy wrapper, not the API, so the fragment decides when the feature is created.
  public static void injectR7OfficeFeature(MediaViewerFragment instance,
      Lazy<IR7OfficeFeatureApi> r7OfficeFeature) {
    instance.r7OfficeFeature = r7OfficeFeature;
  }

  public static void injectSharingAnalytics(MediaViewerFragment instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }

  public static void injectScreenshotDetectionFeatureApi(MediaViewerFragment instance,
      ScreenshotDetectionFeatureApi screenshotDetectionFeatureApi) {
    instance.screenshotDetectionFeatureApi = screenshotDetectionFeatureApi;
  }
}
