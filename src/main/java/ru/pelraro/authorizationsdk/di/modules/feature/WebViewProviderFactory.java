/*
 * Supplies an AuthRedirectWebViewClient from SecondStepWebClientModule.createSecondStepWebClient,
 * given an InternalLogger, a CriticalAuthRequests and a String tag. create stores the three
 * providers. Each get() resolves them and calls the module again, and a null result throws
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import criticalrequests.CriticalAuthRequests;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.common.webview.AuthRedirectWebViewClient;
import ru.pelraro.util.log.InternalLogger;

public final class WebViewProviderFactory implements Factory<AuthRedirectWebViewClient> {
  private final SecondStepWebClientModule module;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Yields a CriticalAuthRequests, which is passed as the module's second argument.
   */
  private final Provider<CriticalAuthRequests> configProvider;

  /**
   * Yields the String passed as tag; its value comes from the binding, not from this factory.
   */
  private final Provider<String> tagProvider;

  private WebViewProviderFactory(SecondStepWebClientModule module,
      Provider<InternalLogger> loggerProvider, Provider<CriticalAuthRequests> configProvider,
      Provider<String> tagProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.tagProvider = tagProvider;
  }

  public static WebViewProviderFactory create(SecondStepWebClientModule module,
      Provider<InternalLogger> loggerProvider, Provider<CriticalAuthRequests> configProvider,
      Provider<String> tagProvider) {
    return new WebViewProviderFactory(module, loggerProvider, configProvider, tagProvider);
  }

  public static AuthRedirectWebViewClient provideWebView(SecondStepWebClientModule module,
      InternalLogger logger, CriticalAuthRequests config, String tag) {
    // A null client from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        module.createSecondStepWebClient(logger, config, tag));
  }

  @Override
  public AuthRedirectWebViewClient get() {
    return provideWebView(module, loggerProvider.get(), configProvider.get(), tagProvider.get());
  }
}
