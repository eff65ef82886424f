package app.books.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerModule_CreateFileViewerAnalyticsFactory implements Factory<team.vk.viewer.core.api.FileViewerAnalytics> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer>> providerProvider;

  private ViewerModule_CreateFileViewerAnalyticsFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.viewer.core.api.FileViewerAnalytics get() {
    return createFileViewerAnalytics(providerProvider.get());
  }

  public static team.vk.viewer.core.api.FileViewerAnalytics createFileViewerAnalytics(team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer> provider) {
    return Preconditions.checkNotNullFromProvides(app.books.di.ViewerModule.INSTANCE.createFileViewerAnalytics(provider));
  }
}
