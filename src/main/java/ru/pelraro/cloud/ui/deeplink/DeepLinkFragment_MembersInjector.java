/*
 * Fills a DeepLinkFragment's fields from Dagger providers. Each injectMembers call pulls one value
 * from each provider, in the same order as the fields and constructor parameters, and passes it to
 * a static setter that assigns one field. The setters write the fields directly, so these fields
 * in DeepLinkFragment cannot be private. DownloadLimitSplashInteractor and
 * OverquotaPublicDeeplinkFragmentDelegate are used without an import, so they belong to this
 * package.
 */
package ru.pelraro.cloud.ui.deeplink;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel;
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;
import ru.pelraro.cloud.presentation.deeplink.DeepLinkViewModelState;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.fileopener.shared.PublicFileOpenManager;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.valletix.api.ValleTixFeatureApi;
import team.vk.sharing.api.analytics.SharingAnalytics;

/**
 * Sets thirteen fields on DeepLinkFragment. Several of those fields have names that differ from
 * the provider names, for example stateFactory, billingFactory, thumbLoader and valleTixApi.
 */
public final class DeepLinkFragment_MembersInjector implements MembersInjector<DeepLinkFragment> {
  private final Provider<DeepLinkViewModelState.Factory> deepLinkViewModelStateFactoryProvider;

  private final Provider<BillingAuthViewModel.Factory> billingAuthVmFactoryProvider;

  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  private final Provider<BillingBoot> billingBootProvider;

  private final Provider<PublicFileOpenManager> publicFileOpenManagerProvider;

  private final Provider<FilesThumbLoader> filesThumbLoaderProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  /**
   * Dagger yields the app's own Provider wrapper here, so the fragment receives the wrapper rather
   * than a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private final Provider<DownloadLimitSplashInteractor> downloadLimitSplashInteractorProvider;

  private final Provider<ThemeProvider> themeProviderProvider;

  private final Provider<OverquotaPublicDeeplinkFragmentDelegate> overquotaDelegateProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<ValleTixFeatureApi> valleTixFeatureApiProvider;

  /**
   * Private, so instances come only from code inside this class; each parameter lands in the field
   * of the same name.
   */
  private DeepLinkFragment_MembersInjector(
      Provider<DeepLinkViewModelState.Factory> deepLinkViewModelStateFactoryProvider,
      Provider<BillingAuthViewModel.Factory> billingAuthVmFactoryProvider,
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider,
      Provider<BillingBoot> billingBootProvider,
      Provider<PublicFileOpenManager> publicFileOpenManagerProvider,
      Provider<FilesThumbLoader> filesThumbLoaderProvider, Provider<ThumbBind> thumbBindProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider,
      Provider<DownloadLimitSplashInteractor> downloadLimitSplashInteractorProvider,
      Provider<ThemeProvider> themeProviderProvider,
      Provider<OverquotaPublicDeeplinkFragmentDelegate> overquotaDelegateProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<ValleTixFeatureApi> valleTixFeatureApiProvider) {
    this.deepLinkViewModelStateFactoryProvider = deepLinkViewModelStateFactoryProvider;
    this.billingAuthVmFactoryProvider = billingAuthVmFactoryProvider;
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
    this.billingBootProvider = billingBootProvider;
    this.publicFileOpenManagerProvider = publicFileOpenManagerProvider;
    this.filesThumbLoaderProvider = filesThumbLoaderProvider;
    this.thumbBindProvider = thumbBindProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.downloadLimitSplashInteractorProvider = downloadLimitSplashInteractorProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.overquotaDelegateProvider = overquotaDelegateProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.valleTixFeatureApiProvider = valleTixFeatureApiProvider;
  }

  @Override
  public void injectMembers(DeepLinkFragment instance) {
    // Providers are called in sequence, so one that throws leaves the earlier fields set and the
    // later ones unset; each call to injectMembers fetches new values.
    injectStateFactory(instance, deepLinkViewModelStateFactoryProvider.get());
    injectBillingFactory(instance, billingAuthVmFactoryProvider.get());
    injectFilesAnalytics(instance, filesAnalyticsInteractorProvider.get());
    injectBillingBoot(instance, billingBootProvider.get());
    injectFileOpenManager(instance, publicFileOpenManagerProvider.get());
    injectThumbLoader(instance, filesThumbLoaderProvider.get());
    injectThumbBind(instance, thumbBindProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProviderProvider.get());
    injectDownloadLimitInteractor(instance, downloadLimitSplashInteractorProvider.get());
    injectThemeProvider(instance, themeProviderProvider.get());
    injectOverquotaDelegate(instance, overquotaDelegateProvider.get());
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectValleTixApi(instance, valleTixFeatureApiProvider.get());
  }

  /**
   * The parameter name mDeepLinkViewModelStateFactory does not match the field; the value is
   * stored in stateFactory.
   */
  public static void injectStateFactory(DeepLinkFragment instance,
      DeepLinkViewModelState.Factory mDeepLinkViewModelStateFactory) {
    instance.stateFactory = mDeepLinkViewModelStateFactory;
  }

  /**
   * Receives the value from billingAuthVmFactoryProvider and stores it in billingFactory.
   */
  public static void injectBillingFactory(DeepLinkFragment instance,
      BillingAuthViewModel.Factory billingFactory) {
    instance.billingFactory = billingFactory;
  }

  /**
   * Receives the value from filesAnalyticsInteractorProvider and stores it in filesAnalytics.
   */
  public static void injectFilesAnalytics(DeepLinkFragment instance,
      FilesAnalyticsInteractor filesAnalytics) {
    instance.filesAnalytics = filesAnalytics;
  }

  public static void injectBillingBoot(DeepLinkFragment instance, BillingBoot billingBoot) {
    instance.billingBoot = billingBoot;
  }

  /**
   * Receives the value from publicFileOpenManagerProvider and stores it in fileOpenManager.
   */
  public static void injectFileOpenManager(DeepLinkFragment instance,
      PublicFileOpenManager fileOpenManager) {
    instance.fileOpenManager = fileOpenManager;
  }

  /**
   * Receives the value from filesThumbLoaderProvider and stores it in thumbLoader.
   */
  public static void injectThumbLoader(DeepLinkFragment instance, FilesThumbLoader thumbLoader) {
    instance.thumbLoader = thumbLoader;
  }

  public static void injectThumbBind(DeepLinkFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  public static void injectRemoteParamsProvider(DeepLinkFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Stores the wrapper object itself; the fragment obtains RemoteParams by asking it later.
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * Receives the value from downloadLimitSplashInteractorProvider and stores it in
   * downloadLimitInteractor.
   */
  public static void injectDownloadLimitInteractor(DeepLinkFragment instance,
      DownloadLimitSplashInteractor downloadLimitInteractor) {
    instance.downloadLimitInteractor = downloadLimitInteractor;
  }

  public static void injectThemeProvider(DeepLinkFragment instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  /**
   * Receives the value from overquotaDelegateProvider and stores it in overquotaDelegate.
   */
  public static void injectOverquotaDelegate(DeepLinkFragment instance,
      OverquotaPublicDeeplinkFragmentDelegate overquotaDelegate) {
    instance.overquotaDelegate = overquotaDelegate;
  }

  public static void injectSharingAnalytics(DeepLinkFragment instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }

  /**
   * Receives the value from valleTixFeatureApiProvider and stores it in valleTixApi.
   */
  public static void injectValleTixApi(DeepLinkFragment instance,
      ValleTixFeatureApi valleTixApi) {
    instance.valleTixApi = valleTixApi;
  }
}
