/*
 * Fills the dependency fields of an ImageViewerFragment. Nine providers are held and passed in
 * through the constructor. injectMembers calls get() on each provider once and hands the result to
 * a matching static setter. Each setter writes straight into a field of the fragment, so those
 * fields must be visible from this package. Each setter can also be called on its own to set a
 * single field. Whether get() returns a new or a shared object depends on how the binding is
 * scoped, not on this class.
 */
package ru.pelraro.cloud.feature.imageviewer.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.api.AlbumsNavigator;
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.initializer.ui.MapsUiInitializer;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.viewer.IThumbLoader;

import team.vk.cloud.ai.photo.improving.api.presentation.AiPhotoImprovingButtonProvider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.sharing.api.analytics.SharingAnalytics;

public final class ImageViewerFragment_MembersInjector implements MembersInjector<ImageViewerFragment> {
  private final Provider<OpenFileHelperWrapper> openFileHelperProvider;

  /**
   * This is a Dagger provider whose value is itself the project's Provider of RemoteParams. The
   * fragment gets that inner provider, not a RemoteParams value, so it can read the params later.
   * ViewerDelegate.Factory2, for example, calls get() on it only when it is needed.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<MapsUiInitializer> mapsUiInitializerProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<AiPhotoImprovingButtonProvider> aiPhotoButtonProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<IThumbLoader> thumbLoaderProvider;

  private final Provider<AlbumsNavigator> albumsNavigatorProvider;

  private final Provider<ImageViewerOpeningMetricsTracker> metricsTrackerProvider;

  /**
   * The constructor only stores the providers. Nothing is resolved until injectMembers runs.
   */
  private ImageViewerFragment_MembersInjector(
      Provider<OpenFileHelperWrapper> openFileHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<MapsUiInitializer> mapsUiInitializerProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<AiPhotoImprovingButtonProvider> aiPhotoButtonProvider,
      Provider<ThumbBind> thumbBindProvider,
      Provider<IThumbLoader> thumbLoaderProvider,
      Provider<AlbumsNavigator> albumsNavigatorProvider,
      Provider<ImageViewerOpeningMetricsTracker> metricsTrackerProvider) {
    this.openFileHelperProvider = openFileHelperProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.mapsUiInitializerProvider = mapsUiInitializerProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.aiPhotoButtonProvider = aiPhotoButtonProvider;
    this.thumbBindProvider = thumbBindProvider;
    this.thumbLoaderProvider = thumbLoaderProvider;
    this.albumsNavigatorProvider = albumsNavigatorProvider;
    this.metricsTrackerProvider = metricsTrackerProvider;
  }

  /**
   * Each call resolves all nine dependencies again. Injecting the same fragment twice replaces
   * every field with whatever the providers return at that time.
   */
  @Override
  public void injectMembers(ImageViewerFragment instance) {
    // The fields are set in a fixed order. If any provider throws, the fields after it are left
    // untouched, while the earlier ones are already set.
    injectOpenFileHelper(instance, openFileHelperProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectMapsInitializer(instance, mapsUiInitializerProvider.get());
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectAiButtonProvider(instance, aiPhotoButtonProvider.get());
    injectThumbBind(instance, thumbBindProvider.get());
    injectThumbLoader(instance, thumbLoaderProvider.get());
    injectAlbumsNavigator(instance, albumsNavigatorProvider.get());
    injectOpeningMetricsTracker(instance, metricsTrackerProvider.get());
  }

  /**
   * Assigns without a null check, so a null argument leaves the field null.
   */
  public static void injectOpenFileHelper(ImageViewerFragment instance,
      OpenFileHelperWrapper openFileHelper) {
    instance.openFileHelper = openFileHelper;
  }

  /**
   * The argument is stored as is; get() is not called here.
   */
  public static void injectRemoteParamsProvider(ImageViewerFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectMapsInitializer(ImageViewerFragment instance,
      MapsUiInitializer mapsInitializer) {
    instance.mapsInitializer = mapsInitializer;
  }

  public static void injectSharingAnalytics(ImageViewerFragment instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }

  public static void injectAiButtonProvider(ImageViewerFragment instance,
      AiPhotoImprovingButtonProvider aiButtonProvider) {
    instance.aiButtonProvider = aiButtonProvider;
  }

  /**
   * Plain field assignment, like the other static setters.
   */
  public static void injectThumbBind(ImageViewerFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  /**
   * Stores the loader under the fragment's thumbLoader field, whatever concrete IThumbLoader is
   * passed.
   */
  public static void injectThumbLoader(ImageViewerFragment instance, IThumbLoader loader) {
    instance.thumbLoader = loader;
  }

  public static void injectAlbumsNavigator(ImageViewerFragment instance,
      AlbumsNavigator albumsNavigator) {
    instance.albumsNavigator = albumsNavigator;
  }

  public static void injectOpeningMetricsTracker(ImageViewerFragment instance,
      ImageViewerOpeningMetricsTracker openingMetricsTracker) {
    // The last field injectMembers sets.
    instance.openingMetricsTracker = openingMetricsTracker;
  }
}
