/*
 * Fills seven dependency fields of an AlbumDetailsFragment from Dagger providers. The constructor
 * keeps one provider per field. injectMembers calls get() on each provider in a fixed order and
 * passes the value to the matching static setter, which writes straight into the fragment's field.
 * The static setters can also be called on their own to assign a single field without going
 * through a provider.
 */
package ru.pelraro.cloud.album.v2;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader;

import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.sharing.api.analytics.SharingAnalytics;

public final class AlbumDetailsFragment_MembersInjector implements MembersInjector<AlbumDetailsFragment> {
  private final Provider<ThumbProcessor> thumbProcessorProvider;

  private final Provider<GalleryThumbLoader> thumbLoaderProvider;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionDelegateProvider;

  private final Provider<OverQuotaDialogHelper> overQuotaDialogHelperProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<VpnRepository> vpnRepositoryProvider;

  private final Provider<ImageViewerOpeningMetricsTracker> imageViewerMetricsTrackerProvider;

  /**
   * Private, so only code within this class can build it. Each provider is kept rather than its
   * value, so every injectMembers call runs get() again, and the provider's own scope decides
   * whether fragments share one instance.
   */
  private AlbumDetailsFragment_MembersInjector(
      Provider<ThumbProcessor> thumbProcessorProvider,
      Provider<GalleryThumbLoader> thumbLoaderProvider,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionDelegateProvider,
      Provider<OverQuotaDialogHelper> overQuotaDialogHelperProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<VpnRepository> vpnRepositoryProvider,
      Provider<ImageViewerOpeningMetricsTracker> imageViewerMetricsTrackerProvider) {
    this.thumbProcessorProvider = thumbProcessorProvider;
    this.thumbLoaderProvider = thumbLoaderProvider;
    this.writeStoragePermissionDelegateProvider = writeStoragePermissionDelegateProvider;
    this.overQuotaDialogHelperProvider = overQuotaDialogHelperProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.imageViewerMetricsTrackerProvider = imageViewerMetricsTrackerProvider;
  }

  /**
   * Calls every provider's get() exactly once per call, in field-declaration order. If a provider
   * throws, the fields before it are already set and those after it stay untouched.
   */
  @Override
  public void injectMembers(AlbumDetailsFragment instance) {
    injectThumbProcessor(instance, thumbProcessorProvider.get());
    injectThumbLoader(instance, thumbLoaderProvider.get());
    injectWriteStoragePermissionDelegate(instance, writeStoragePermissionDelegateProvider.get());
    injectOverQuotaDialogHelper(instance, overQuotaDialogHelperProvider.get());
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectVpnRepository(instance, vpnRepositoryProvider.get());
    injectImageViewerMetricsTracker(instance, imageViewerMetricsTrackerProvider.get());
  }

  /**
   * Assigns directly to the fragment's field, so that field must be visible outside the fragment
   * class, at least within this package. No null check is made on either argument.
   */
  public static void injectThumbProcessor(AlbumDetailsFragment instance,
      ThumbProcessor thumbProcessor) {
    instance.thumbProcessor = thumbProcessor;
  }

  public static void injectThumbLoader(AlbumDetailsFragment instance,
      GalleryThumbLoader thumbLoader) {
    instance.thumbLoader = thumbLoader;
  }

  public static void injectWriteStoragePermissionDelegate(AlbumDetailsFragment instance,
      WriteStoragePermissionsDelegate writeStoragePermissionDelegate) {
    instance.writeStoragePermissionDelegate = writeStoragePermissionDelegate;
  }

  public static void injectOverQuotaDialogHelper(AlbumDetailsFragment instance,
      OverQuotaDialogHelper overQuotaDialogHelper) {
    instance.overQuotaDialogHelper = overQuotaDialogHelper;
  }

  public static void injectSharingAnalytics(AlbumDetailsFragment instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }

  public static void injectVpnRepository(AlbumDetailsFragment instance,
      VpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }

  public static void injectImageViewerMetricsTracker(AlbumDetailsFragment instance,
      ImageViewerOpeningMetricsTracker imageViewerMetricsTracker) {
    instance.imageViewerMetricsTracker = imageViewerMetricsTracker;
  }
}
