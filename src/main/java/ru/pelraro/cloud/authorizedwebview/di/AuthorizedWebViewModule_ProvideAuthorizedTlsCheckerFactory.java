package ru.pelraro.cloud.authorizedwebview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizedWebViewModule_ProvideAuthorizedTlsCheckerFactory implements Factory<ru.pelraro.cloud.authorizedwebview.webview.AuthorizedTlsChecker> {
  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ssl.TlsChecker> tlsCheckerProvider;

  private AuthorizedWebViewModule_ProvideAuthorizedTlsCheckerFactory(dagger.internal.Provider<ru.pelraro.cloud.utils.ssl.TlsChecker> tlsCheckerProvider) {
    this.tlsCheckerProvider = tlsCheckerProvider;
  }

  @Override
  public ru.pelraro.cloud.authorizedwebview.webview.AuthorizedTlsChecker get() {
    return provideAuthorizedTlsChecker(tlsCheckerProvider.get());
  }

  public static ru.pelraro.cloud.authorizedwebview.webview.AuthorizedTlsChecker provideAuthorizedTlsChecker(ru.pelraro.cloud.utils.ssl.TlsChecker tlsChecker) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.authorizedwebview.di.AuthorizedWebViewModule.INSTANCE.provideAuthorizedTlsChecker(tlsChecker));
  }
}
