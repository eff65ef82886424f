package ru.pelraro.cloud.authorizedwebview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizedWebViewModule_ProvideWebViewFilesDownloaderFactory implements Factory<ru.pelraro.cloud.authorizedwebview.webview.WebViewFilesDownloader> {
  private AuthorizedWebViewModule_ProvideWebViewFilesDownloaderFactory() {
  }

  @Override
  public ru.pelraro.cloud.authorizedwebview.webview.WebViewFilesDownloader get() {
    return provideWebViewFilesDownloader();
  }

  public static ru.pelraro.cloud.authorizedwebview.webview.WebViewFilesDownloader provideWebViewFilesDownloader() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.authorizedwebview.di.AuthorizedWebViewModule.INSTANCE.provideWebViewFilesDownloader());
  }
}
