/*
 * Dagger MembersInjector that fills eight fields of a RecycleBinFragment. The constructor stores
 * one Provider per dependency. On each call, injectMembers takes a value from every provider in a
 * fixed order and hands it to a static setter, which assigns the fragment field directly. The
 * setters are public and static, so the same field assignment can also be done without the
 * injector.
 */
package ru.pelraro.cloud.ui.recyclebin;

import app.cleanup3.CleanupRouter;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.garrerel.api.GarreRelFeatureApi;
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics;

public final class RecycleBinFragment_MembersInjector implements MembersInjector<RecycleBinFragment> {
  private final Provider<FilesThumbLoader> filesThumbLoaderProvider;

  /**
   * This provider yields another Provider of RemoteParams, so the fragment receives that provider
   * and not RemoteParams itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<ThemeProvider> themeProvider;

  private final Provider<QualeZaAnalytics> qualeZaAnalyticsProvider;

  private final Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<GarreRelFeatureApi> garreRelFeatureApiProvider;

  /**
   * Supplies the CleanupRouter that ends up in the fragment's trashRouter field.
   */
  private final Provider<CleanupRouter> uiEventsProvider;

  /**
   * The constructor is private, so other classes cannot build instances with new.
   */
  private RecycleBinFragment_MembersInjector(
      Provider<FilesThumbLoader> filesThumbLoaderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<ThemeProvider> themeProvider,
      Provider<QualeZaAnalytics> qualeZaAnalyticsProvider,
      Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider,
      Provider<Billing> billingProvider,
      Provider<GarreRelFeatureApi> garreRelFeatureApiProvider,
      Provider<CleanupRouter> uiEventsProvider) {
    this.filesThumbLoaderProvider = filesThumbLoaderProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.themeProvider = themeProvider;
    this.qualeZaAnalyticsProvider = qualeZaAnalyticsProvider;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
    this.billingProvider = billingProvider;
    this.garreRelFeatureApiProvider = garreRelFeatureApiProvider;
    this.uiEventsProvider = uiEventsProvider;
  }

  @Override
  public void injectMembers(RecycleBinFragment instance) {
    // Every injection calls get() anew, so whether instances are shared between fragments depends
    // on how each provider is scoped.
    injectThumbLoader(instance, filesThumbLoaderProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectThemeProvider(instance, themeProvider.get());
    injectQualeZaAnalytics(instance, qualeZaAnalyticsProvider.get());
    injectAuthorizedWebViewFeature(instance, authorizedWebViewFeatureProvider.get());
    injectBilling(instance, billingProvider.get());
    injectGarreRelApi(instance, garreRelFeatureApiProvider.get());
    injectTrashRouter(instance, uiEventsProvider.get());
  }

  public static void injectThumbLoader(RecycleBinFragment instance,
      FilesThumbLoader filesThumbLoader) {
    // The field is assigned directly, so the fragment's thumbLoader must be accessible from this
    // package.
    instance.thumbLoader = filesThumbLoader;
  }

  public static void injectRemoteParamsProvider(RecycleBinFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Stores the provider object itself; no RemoteParams value is read here.
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectThemeProvider(RecycleBinFragment instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectQualeZaAnalytics(RecycleBinFragment instance,
      QualeZaAnalytics qualeZaAnalytics) {
    instance.qualeZaAnalytics = qualeZaAnalytics;
  }

  public static void injectAuthorizedWebViewFeature(RecycleBinFragment instance,
      AuthorizedWebViewFeature authorizedWebViewFeature) {
    instance.authorizedWebViewFeature = authorizedWebViewFeature;
  }

  public static void injectBilling(RecycleBinFragment instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectGarreRelApi(RecycleBinFragment instance,
      GarreRelFeatureApi garreRelApi) {
    instance.garreRelApi = garreRelApi;
  }

  /**
   * Named after the trash router field, although its value comes from uiEventsProvider.
   */
  public static void injectTrashRouter(RecycleBinFragment instance, CleanupRouter trashRouter) {
    instance.trashRouter = trashRouter;
  }
}
