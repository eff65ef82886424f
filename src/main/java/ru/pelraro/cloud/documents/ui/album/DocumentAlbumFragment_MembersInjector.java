/*
 * Fills DocumentAlbumFragment's dependencies from fifteen Dagger providers, one per injected
 * field. On each call, injectMembers calls get() on every provider and hands the result to a
 * static setter. It starts with the sharing analytics that OperationsFragment_MembersInjector sets
 * on the inherited field, then continues with the fragment's own fields. The static setters assign
 * non-private fields directly, so each one can also be called alone, and none of them checks for
 * null.
 */
package ru.pelraro.cloud.documents.ui.album;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.base.OperationsFragment_MembersInjector;
import ru.pelraro.cloud.documents.domain.DocumentsProcessor;
import ru.pelraro.cloud.documents.ui.album.opener.EpubDocumentOpener;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper;
import ru.pelraro.cloud.ui.views.UploadHelper;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

import team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate;
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController;
import team.vk.sharing.api.analytics.SharingAnalytics;

public final class DocumentAlbumFragment_MembersInjector implements MembersInjector<DocumentAlbumFragment> {
  /**
   * Feeds the inherited field through OperationsFragment_MembersInjector rather than through a
   * setter in this class.
   */
  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  /**
   * Supplies the factory the fragment keeps as viewModelFactory; no view model is built here.
   */
  private final Provider<DocumentAlbumVM.Factory> viewModelFactoryProvider;

  private final Provider<LargeFileUploadOptionController> largeFileUploadOptionControllerProvider;

  private final Provider<DocumentsProcessor> documentsProcessorProvider;

  /**
   * Two layers of provider: get() on the outer Dagger provider yields the project's own Provider
   * of Preferences. That inner object, not a Preferences value, is what the fragment stores.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<UploadHelper> uploadHelperProvider;

  private final Provider<ThemeProvider> themeProviderProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider;

  /**
   * Yields a factory, so the fragment stores a PermissionsRequestTrackerDelegate.Factory rather
   * than a delegate instance.
   */
  private final Provider<PermissionsRequestTrackerDelegate.Factory> permissionsRequestTrackerDelegateFactoryProvider;

  private final Provider<EpubDocumentOpener> epubDocumentOpenerProvider;

  private final Provider<OverQuotaDialogHelper> overQuotaDialogHelperProvider;

  private final Provider<DirsProvider> dirsProviderProvider;

  /**
   * Its value is stored on the fragment under the shorter name imageViewerMetricsTracker.
   */
  private final Provider<ImageViewerOpeningMetricsTracker> imageViewerOpeningMetricsTrackerProvider;

  /**
   * Private, so it cannot be called from outside this class. The fifteen arguments come in the
   * same order that injectMembers later reads them.
   */
  private DocumentAlbumFragment_MembersInjector(Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<DocumentAlbumVM.Factory> viewModelFactoryProvider,
      Provider<LargeFileUploadOptionController> largeFileUploadOptionControllerProvider,
      Provider<DocumentsProcessor> documentsProcessorProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<UploadHelper> uploadHelperProvider, Provider<ThemeProvider> themeProviderProvider,
      Provider<ThumbBind> thumbBindProvider,
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegateProvider,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegateProvider,
      Provider<PermissionsRequestTrackerDelegate.Factory> permissionsRequestTrackerDelegateFactoryProvider,
      Provider<EpubDocumentOpener> epubDocumentOpenerProvider,
      Provider<OverQuotaDialogHelper> overQuotaDialogHelperProvider,
      Provider<DirsProvider> dirsProviderProvider,
      Provider<ImageViewerOpeningMetricsTracker> imageViewerOpeningMetricsTrackerProvider) {
    // Providers are kept as given, without null checks. A null provider causes a
    // NullPointerException only when injectMembers calls get() on it.
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.largeFileUploadOptionControllerProvider = largeFileUploadOptionControllerProvider;
    this.documentsProcessorProvider = documentsProcessorProvider;
    this.preferencesProvider = preferencesProvider;
    this.uploadHelperProvider = uploadHelperProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.thumbBindProvider = thumbBindProvider;
    this.readStoragePermissionsDelegateProvider = readStoragePermissionsDelegateProvider;
    this.writeStoragePermissionsDelegateProvider = writeStoragePermissionsDelegateProvider;
    this.permissionsRequestTrackerDelegateFactoryProvider = permissionsRequestTrackerDelegateFactoryProvider;
    this.epubDocumentOpenerProvider = epubDocumentOpenerProvider;
    this.overQuotaDialogHelperProvider = overQuotaDialogHelperProvider;
    this.dirsProviderProvider = dirsProviderProvider;
    this.imageViewerOpeningMetricsTrackerProvider = imageViewerOpeningMetricsTrackerProvider;
  }

  /**
   * Every get() runs at injection time, so an exception from any provider stops injection partway.
   * Fields set before it keep their new values, and later ones stay untouched.
   */
  @Override
  public void injectMembers(DocumentAlbumFragment instance) {
    // Sets the superclass field before any of the fragment's own fields.
    OperationsFragment_MembersInjector.injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLargeFileUploadOptionController(instance, largeFileUploadOptionControllerProvider.get());
    injectDocumentsProcessor(instance, documentsProcessorProvider.get());
    // Passes the inner provider object through unchanged; no Preferences value is read at this
    // point.
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectUploadHelper(instance, uploadHelperProvider.get());
    injectThemeProvider(instance, themeProviderProvider.get());
    injectThumbBind(instance, thumbBindProvider.get());
    injectReadStoragePermissionsDelegate(instance, readStoragePermissionsDelegateProvider.get());
    injectWriteStoragePermissionsDelegate(instance, writeStoragePermissionsDelegateProvider.get());
    injectPermissionsRequestTrackerDelegateFactory(instance, permissionsRequestTrackerDelegateFactoryProvider.get());
    injectEpubDocumentOpener(instance, epubDocumentOpenerProvider.get());
    injectOverQuotaDialogHelper(instance, overQuotaDialogHelperProvider.get());
    injectDirsProvider(instance, dirsProviderProvider.get());
    injectImageViewerMetricsTracker(instance, imageViewerOpeningMetricsTrackerProvider.get());
  }

  /**
   * A static setter lets a caller set one field without a full MembersInjector. It overwrites the
   * field on every call, and a null argument leaves the field null.
   */
  public static void injectViewModelFactory(DocumentAlbumFragment instance,
      DocumentAlbumVM.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLargeFileUploadOptionController(DocumentAlbumFragment instance,
      LargeFileUploadOptionController largeFileUploadOptionController) {
    instance.largeFileUploadOptionController = largeFileUploadOptionController;
  }

  public static void injectDocumentsProcessor(DocumentAlbumFragment instance,
      DocumentsProcessor documentsProcessor) {
    instance.documentsProcessor = documentsProcessor;
  }

  /**
   * Stores the provider object itself on the fragment, not a value taken from it.
   */
  public static void injectPreferencesProvider(DocumentAlbumFragment instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectUploadHelper(DocumentAlbumFragment instance,
      UploadHelper uploadHelper) {
    instance.uploadHelper = uploadHelper;
  }

  public static void injectThemeProvider(DocumentAlbumFragment instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectThumbBind(DocumentAlbumFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  /**
   * The read and write storage delegates are separate types and separate fields, so setting one
   * leaves the other as it was.
   */
  public static void injectReadStoragePermissionsDelegate(DocumentAlbumFragment instance,
      ReadStoragePermissionsDelegate readStoragePermissionsDelegate) {
    instance.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
  }

  public static void injectWriteStoragePermissionsDelegate(DocumentAlbumFragment instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    instance.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
  }

  public static void injectPermissionsRequestTrackerDelegateFactory(DocumentAlbumFragment instance,
      PermissionsRequestTrackerDelegate.Factory permissionsRequestTrackerDelegateFactory) {
    instance.permissionsRequestTrackerDelegateFactory = permissionsRequestTrackerDelegateFactory;
  }

  /**
   * Assigns without a null check, replacing any opener set earlier.
   */
  public static void injectEpubDocumentOpener(DocumentAlbumFragment instance,
      EpubDocumentOpener epubDocumentOpener) {
    instance.epubDocumentOpener = epubDocumentOpener;
  }

  public static void injectOverQuotaDialogHelper(DocumentAlbumFragment instance,
      OverQuotaDialogHelper overQuotaDialogHelper) {
    instance.overQuotaDialogHelper = overQuotaDialogHelper;
  }

  public static void injectDirsProvider(DocumentAlbumFragment instance,
      DirsProvider dirsProvider) {
    instance.dirsProvider = dirsProvider;
  }

  /**
   * The method name follows the fragment field, imageViewerMetricsTracker, not the longer provider
   * name.
   */
  public static void injectImageViewerMetricsTracker(DocumentAlbumFragment instance,
      ImageViewerOpeningMetricsTracker imageViewerMetricsTracker) {
    instance.imageViewerMetricsTracker = imageViewerMetricsTracker;
  }
}
