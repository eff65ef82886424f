/*
 * Fills the injected fields of a WebViewViewerFragment from four providers. The analytics
 * interactor goes through the base fragment's injector, and the TLS checker, base URL config
 * provider and loading URL handler are assigned directly to the fragment's fields. Each provider's
 * get is called once per injectMembers call, so whether values are shared depends on each
 * provider.
 */
package ru.pelraro.cloud.ui.viewer.webview;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.BaseStateMediaViewerFragment_MembersInjector;
import ru.pelraro.cloud.ui.viewer.shared.webview.LoadingUrlHandler;
import ru.pelraro.cloud.utils.ssl.TlsChecker;
import ru.pelraro.cloud.viewer.config.provider.BaseUrlsConfigProvider;

public final class WebViewViewerFragment_MembersInjector implements MembersInjector<WebViewViewerFragment> {
  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  private final Provider<TlsChecker> tlsCheckerProvider;

  private final Provider<BaseUrlsConfigProvider> baseUrlsConfigProvider;

  private final Provider<LoadingUrlHandler> loadingUrlHandlerProvider;

  private WebViewViewerFragment_MembersInjector(
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider,
      Provider<TlsChecker> tlsCheckerProvider, Provider<BaseUrlsConfigProvider> baseUrlsConfigProvider,
      Provider<LoadingUrlHandler> loadingUrlHandlerProvider) {
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
    this.tlsCheckerProvider = tlsCheckerProvider;
    this.baseUrlsConfigProvider = baseUrlsConfigProvider;
    this.loadingUrlHandlerProvider = loadingUrlHandlerProvider;
  }

  @Override
  public void injectMembers(WebViewViewerFragment instance)
  {
    // The field declared on the base fragment is set through that class's own injector, which is
    // the only code that can reach it.
    BaseStateMediaViewerFragment_MembersInjector.injectFilesAnalyticsInteractor(instance, this.filesAnalyticsInteractorProvider.get());
    injectTlsChecker(instance, this.tlsCheckerProvider.get());
    injectBaseUrlsConfigProvider(instance, this.baseUrlsConfigProvider.get());
    injectLoadingUrlHandler(instance, this.loadingUrlHandlerProvider.get());
  }

  /**
   * The static setters work without an injector instance and need the target fields to be visible
   * in this package.
   */
  public static void injectTlsChecker(WebViewViewerFragment instance, TlsChecker tlsChecker) {
    instance.tlsChecker = tlsChecker;
  }

  public static void injectBaseUrlsConfigProvider(WebViewViewerFragment instance,
      BaseUrlsConfigProvider baseUrlsConfigProvider) {
    instance.baseUrlsConfigProvider = baseUrlsConfigProvider;
  }

  public static void injectLoadingUrlHandler(WebViewViewerFragment instance,
      LoadingUrlHandler loadingUrlHandler) {
    instance.loadingUrlHandler = loadingUrlHandler;
  }
}
