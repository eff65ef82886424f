/*
 * Supplies an AuthRedirectWebViewClient built by SsoWebClientModule.createSsoWebClient from an
 * InternalLogger, a CriticalAuthRequests and a String. get() resolves the three providers in that
 * order and routes them through the static provideWebViewPresenter, which calls the module and
 * refuses a null client.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.common.webview.AuthRedirectWebViewClient;
import ru.pelraro.util.log.InternalLogger;

import criticalrequests.CriticalAuthRequests;

public final class WebViewPresenterFactory implements Factory<AuthRedirectWebViewClient> {
  private final SsoWebClientModule module;

  private final Provider<InternalLogger> logger;

  /**
   * Provider of the CriticalAuthRequests, forwarded as the module's second argument.
   */
  private final Provider<CriticalAuthRequests> webViewDeps;

  /**
   * String provider whose value becomes the third argument to createSsoWebClient; no check is
   * applied to it in this class.
   */
  private final Provider<String> url;

  private WebViewPresenterFactory(SsoWebClientModule module,
      Provider<InternalLogger> logger, Provider<CriticalAuthRequests> webViewDeps,
      Provider<String> url) {
    this.module = module;
    this.logger = logger;
    this.webViewDeps = webViewDeps;
    this.url = url;
  }

  @Override
  public AuthRedirectWebViewClient get() {
    return provideWebViewPresenter(module, logger.get(), webViewDeps.get(), url.get());
  }

  public static WebViewPresenterFactory create(SsoWebClientModule module,
      Provider<InternalLogger> logger, Provider<CriticalAuthRequests> webViewDeps,
      Provider<String> url) {
    return new WebViewPresenterFactory(module, logger, webViewDeps, url);
  }

  public static AuthRedirectWebViewClient provideWebViewPresenter(SsoWebClientModule module,
      InternalLogger logger, CriticalAuthRequests webViewDeps, String url) {
    return Preconditions.checkNotNullFromProvides(module.createSsoWebClient(logger, webViewDeps, url));
  }
}
