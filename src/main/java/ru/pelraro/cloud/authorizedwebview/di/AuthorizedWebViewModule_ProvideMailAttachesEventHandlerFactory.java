package ru.pelraro.cloud.authorizedwebview.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizedWebViewModule_ProvideMailAttachesEventHandlerFactory implements Factory<web.bridge.BridgeEventHandler> {
  private final dagger.internal.Provider<ru.pelraro.cloud.repositories.files.FilesRepository> filesRepositoryProvider;

  private final dagger.internal.Provider<team.vk.sharing.api.analytics.SharingAnalytics> sharingAnalyticsProvider;

  private AuthorizedWebViewModule_ProvideMailAttachesEventHandlerFactory(dagger.internal.Provider<ru.pelraro.cloud.repositories.files.FilesRepository> filesRepositoryProvider, dagger.internal.Provider<team.vk.sharing.api.analytics.SharingAnalytics> sharingAnalyticsProvider) {
    this.filesRepositoryProvider = filesRepositoryProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
  }

  @Override
  public web.bridge.BridgeEventHandler get() {
    return provideMailAttachesEventHandler(filesRepositoryProvider.get(), sharingAnalyticsProvider.get());
  }

  public static web.bridge.BridgeEventHandler provideMailAttachesEventHandler(ru.pelraro.cloud.repositories.files.FilesRepository filesRepository, team.vk.sharing.api.analytics.SharingAnalytics sharingAnalytics) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.authorizedwebview.di.AuthorizedWebViewModule.INSTANCE.provideMailAttachesEventHandler(filesRepository, sharingAnalytics));
  }
}
