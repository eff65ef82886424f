package ru.pelraro.cloud.authorizedwebview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizedWebViewModule_ProvideAuthorizedWebViewClientFactory implements Factory<ru.pelraro.cloud.authorizedwebview.webview.AuthorizedWebViewClient> {
  private AuthorizedWebViewModule_ProvideAuthorizedWebViewClientFactory() {
  }

  @Override
  public ru.pelraro.cloud.authorizedwebview.webview.AuthorizedWebViewClient get() {
    return provideAuthorizedWebViewClient();
  }

  public static ru.pelraro.cloud.authorizedwebview.webview.AuthorizedWebViewClient provideAuthorizedWebViewClient() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.authorizedwebview.di.AuthorizedWebViewModule.INSTANCE.provideAuthorizedWebViewClient());
  }
}
