/*
 * Assigns nine dependencies to the fields of a SharedFragment. Each provider passed to the private
 * constructor is kept in a field. injectMembers calls get() on every provider in a fixed order and
 * hands each result to a matching static setter, which writes one field of the instance. The
 * public static setters can also be called on their own to set a single field without the others.
 */
package ru.pelraro.cloud.ui.views;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;

import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.sharing.api.analytics.SharingAnalytics;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedFragment_MembersInjector implements MembersInjector<SharedFragment> {
  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<OpenFileHelperWrapper> openFileHelperProvider;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider;

  private final Provider<FilesThumbLoader> filesThumbLoaderProvider;

  private final Provider<UserAgentProvider> userAgentProvider;

  private final Provider<DirsProvider> dirsProvider;

  // Two different Provider types are involved: the outer one is Dagger's and the inner one is the
  // app's own. The fragment therefore receives the inner provider object itself, not a
  // RemoteParams value.
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<ThemeProvider> themeProvider;

  private final Provider<ImageViewerOpeningMetricsTracker> imageViewerMetricsTrackerProvider;

  // Only stores the providers; none is called until injectMembers, so each dependency is fetched
  // at injection time rather than at construction.
  private SharedFragment_MembersInjector(Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<OpenFileHelperWrapper> openFileHelperProvider,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider,
      Provider<FilesThumbLoader> filesThumbLoaderProvider,
      Provider<UserAgentProvider> userAgentProvider, Provider<DirsProvider> dirsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<ThemeProvider> themeProvider,
      Provider<ImageViewerOpeningMetricsTracker> imageViewerMetricsTrackerProvider) {
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.openFileHelperProvider = openFileHelperProvider;
    this.writeStoragePermissionsDelegateProvider = writeStoragePermissionsDelegateProvider;
    this.filesThumbLoaderProvider = filesThumbLoaderProvider;
    this.userAgentProvider = userAgentProvider;
    this.dirsProvider = dirsProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.themeProvider = themeProvider;
    this.imageViewerMetricsTrackerProvider = imageViewerMetricsTrackerProvider;
  }

  @Override
  public void injectMembers(SharedFragment instance) {
    // Each get() runs once per injectMembers call; whether it yields a new or a shared object
    // depends on how that dependency is bound.
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectOpenFileHelper(instance, openFileHelperProvider.get());
    // The names differ here: the provider and parameter say writeStoragePermissionsDelegate, but
    // the field written is storagePermissionsDelegate.
    injectStoragePermissionsDelegate(instance, writeStoragePermissionsDelegateProvider.get());
    injectThumbLoader(instance, filesThumbLoaderProvider.get());
    injectUserAgentProvider(instance, userAgentProvider.get());
    injectDirsProvider(instance, dirsProvider.get());
    // Passes the app-level provider object on, so no RemoteParams value is fetched at this point.
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectThemeProvider(instance, themeProvider.get());
    // If any earlier get() throws, injection stops partway and the fields not yet reached, this
    // one included, stay unset.
    injectImageViewerMetricsTracker(instance, imageViewerMetricsTrackerProvider.get());
  }

  public static void injectSharingAnalytics(SharedFragment instance,
      SharingAnalytics sharingAnalytics) {
    // Writes the field directly with no null check, so the field must be visible from this
    // package.
    instance.sharingAnalytics = sharingAnalytics;
  }

  public static void injectOpenFileHelper(SharedFragment instance,
      OpenFileHelperWrapper openFileHelper) {
    instance.openFileHelper = openFileHelper;
  }

  public static void injectStoragePermissionsDelegate(SharedFragment instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    instance.storagePermissionsDelegate = writeStoragePermissionsDelegate;
  }

  public static void injectThumbLoader(SharedFragment instance,
      FilesThumbLoader filesThumbLoader) {
    instance.thumbLoader = filesThumbLoader;
  }

  public static void injectUserAgentProvider(SharedFragment instance,
      UserAgentProvider userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }

  public static void injectDirsProvider(SharedFragment instance, DirsProvider dirsProvider) {
    instance.dirsProvider = dirsProvider;
  }

  public static void injectRemoteParamsProvider(SharedFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectThemeProvider(SharedFragment instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectImageViewerMetricsTracker(SharedFragment instance,
      ImageViewerOpeningMetricsTracker imageViewerMetricsTracker) {
    instance.imageViewerMetricsTracker = imageViewerMetricsTracker;
  }
}
