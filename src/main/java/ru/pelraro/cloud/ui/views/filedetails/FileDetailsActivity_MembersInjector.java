/*
 * Fills the fourteen injected fields of a FileDetailsActivity from fourteen providers.
 * injectMembers calls get on each provider once per call. It hands the helper field declared by
 * FolderObserverActivity to that class's injector and writes the other thirteen through the static
 * setters below, which assign the activity's fields directly. Two of the values are themselves the
 * app's own Provider objects, so the activity receives a provider to query later instead of a
 * fixed instance.
 */
package ru.pelraro.cloud.ui.views.filedetails;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.base.FolderObserverActivity_MembersInjector;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenManager;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.cache.fresco.ManualLoadThumbHelper;
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder;
import ru.pelraro.cloud.utils.ovidius.PathResolver;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;

import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.sharing.api.analytics.SharingAnalytics;

/**
 * Implements Dagger's MembersInjector, so one instance can inject any number of activities; it
 * holds only providers, never injected values.
 */
public final class FileDetailsActivity_MembersInjector implements MembersInjector<FileDetailsActivity> {
  /**
   * One provider per injected field, each final and set once by the constructor.
   */
  private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider;

  private final Provider<FilesThumbLoader> filesThumbLoaderProvider;

  private final Provider<ThumbProcessor> thumbProcessorProvider;

  private final Provider<ManualLoadThumbHelper> manualLoadThumbHelperProvider;

  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider;

  private final Provider<OpenFileHelperWrapper> openFileHelperProvider;

  private final Provider<HomeFileOpenManager> homeFileOpenManagerProvider;

  /**
   * The outer Dagger Provider yields the app's own Provider of OvidiusStateHolder; that inner
   * provider, not an OvidiusStateHolder, becomes the activity's field.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<OvidiusStateHolder>> ovidiusStateHolderProviderProvider;

  private final Provider<PathResolver> pathResolverProvider;

  /**
   * Same shape as above: the activity receives the app's own Provider of RemoteParams, not the
   * parameters themselves.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<VpnRepository> vpnRepositoryProvider;

  private final Provider<ImageViewerOpeningMetricsTracker> imageViewerMetricsTrackerProvider;

  /**
   * Private, so instances come only from inside this class; the parameter order matches the order
   * of the fields and of the injection steps.
   */
  private FileDetailsActivity_MembersInjector(
      Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider,
      Provider<FilesThumbLoader> filesThumbLoaderProvider, Provider<ThumbProcessor> thumbProcessorProvider,
      Provider<ManualLoadThumbHelper> manualLoadThumbHelperProvider,
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider,
      Provider<OpenFileHelperWrapper> openFileHelperProvider,
      Provider<HomeFileOpenManager> homeFileOpenManagerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<OvidiusStateHolder>> ovidiusStateHolderProviderProvider,
      Provider<PathResolver> pathResolverProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<VpnRepository> vpnRepositoryProvider,
      Provider<ImageViewerOpeningMetricsTracker> imageViewerMetricsTrackerProvider) {
    // Stores the providers only; no provider is called until injectMembers runs.
    this.deleteInfoBottomSheetHelperProvider = deleteInfoBottomSheetHelperProvider;
    this.filesThumbLoaderProvider = filesThumbLoaderProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
    this.manualLoadThumbHelperProvider = manualLoadThumbHelperProvider;
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.writeStoragePermissionsDelegateProvider = writeStoragePermissionsDelegateProvider;
    this.openFileHelperProvider = openFileHelperProvider;
    this.homeFileOpenManagerProvider = homeFileOpenManagerProvider;
    this.ovidiusStateHolderProviderProvider = ovidiusStateHolderProviderProvider;
    this.pathResolverProvider = pathResolverProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.imageViewerMetricsTrackerProvider = imageViewerMetricsTrackerProvider;
  }

  @Override
  public void injectMembers(FileDetailsActivity instance) {
    // The delete-info helper field belongs to the FolderObserverActivity parent, so that class's
    // injector writes it rather than a setter in this class.
    FolderObserverActivity_MembersInjector.injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelperProvider.get());
    // Each get() below may return a new or a shared instance depending on the binding's scope,
    // which this class does not decide.
    injectThumbLoader(instance, filesThumbLoaderProvider.get());
    injectThumbProcessor(instance, thumbProcessorProvider.get());
    injectManualThumbHelper(instance, manualLoadThumbHelperProvider.get());
    injectReadStoragePermission(instance, readStoragePermissionsDelegateProvider.get());
    injectWriteStoragePermission(instance, writeStoragePermissionsDelegateProvider.get());
    injectFileOpenerWrapper(instance, openFileHelperProvider.get());
    injectHomeFileOpenManager(instance, homeFileOpenManagerProvider.get());
    // Passes the inner provider itself; no OvidiusStateHolder is resolved here.
    injectOvidiusStateProvider(instance, ovidiusStateHolderProviderProvider.get());
    injectPathResolver(instance, pathResolverProvider.get());
    // As with the line above, the RemoteParams provider is passed on unresolved, so the activity
    // chooses when to resolve it.
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectVpnRepository(instance, vpnRepositoryProvider.get());
    // The activity's field is named openingMetricsTracker, not after its provider, so renaming
    // either side means editing this setter.
    injectOpeningMetricsTracker(instance, imageViewerMetricsTrackerProvider.get());
  }

  /**
   * Each static setter writes one field with no checks, so a null value is stored as it is; the
   * fields must stay visible to this package for these assignments to compile.
   */
  public static void injectThumbLoader(FileDetailsActivity instance, FilesThumbLoader filesThumbLoader) {
    instance.thumbLoader = filesThumbLoader;
  }

  public static void injectThumbProcessor(FileDetailsActivity instance, ThumbProcessor thumbProcessor) {
    instance.thumbProcessor = thumbProcessor;
  }

  public static void injectManualThumbHelper(FileDetailsActivity instance,
      ManualLoadThumbHelper manualThumbHelper) {
    instance.manualThumbHelper = manualThumbHelper;
  }

  public static void injectReadStoragePermission(FileDetailsActivity instance,
      ReadStoragePermissionsDelegate readStoragePermission) {
    instance.readStoragePermission = readStoragePermission;
  }

  public static void injectWriteStoragePermission(FileDetailsActivity instance,
      WriteStoragePermissionsDelegate writeStoragePermission) {
    instance.writeStoragePermission = writeStoragePermission;
  }

  public static void injectFileOpenerWrapper(FileDetailsActivity instance,
      OpenFileHelperWrapper fileOpenerWrapper) {
    instance.fileOpenerWrapper = fileOpenerWrapper;
  }

  public static void injectHomeFileOpenManager(FileDetailsActivity instance,
      HomeFileOpenManager homeFileOpenManager) {
    instance.homeFileOpenManager = homeFileOpenManager;
  }

  /**
   * Public and static, so one field can be set without an injector instance.
   */
  public static void injectOvidiusStateProvider(FileDetailsActivity instance,
      team.vk.cloud.core.arch.provider.Provider<OvidiusStateHolder> ovidiusStateProvider) {
    instance.ovidiusStateProvider = ovidiusStateProvider;
  }

  public static void injectPathResolver(FileDetailsActivity instance, PathResolver pathResolver) {
    instance.pathResolver = pathResolver;
  }

  /**
   * Takes the app's own Provider type, fully qualified to avoid clashing with the Dagger Provider
   * imported above.
   */
  public static void injectRemoteParamsProvider(FileDetailsActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectSharingAnalytics(FileDetailsActivity instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }

  public static void injectVpnRepository(FileDetailsActivity instance, VpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }

  public static void injectOpeningMetricsTracker(FileDetailsActivity instance,
      ImageViewerOpeningMetricsTracker imageViewerMetricsTracker) {
    instance.openingMetricsTracker = imageViewerMetricsTracker;
  }
}
