/*
 * Supplies FileViewerAnalytics by passing a FileViewer provider to
 * ViewerModule.INSTANCE.createFileViewerAnalytics on every get() call, so each request builds a
 * new result rather than reusing one. The static method holds the construction and can be called
 * directly.
 */
package team.vk.viewer.core.di;

import app.books.di.ViewerModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.core.api.FileViewer;
import team.vk.viewer.core.api.FileViewerAnalytics;

public final class ConfigModule_ProvideFileViewerAnalyticsFactory implements Factory<FileViewerAnalytics> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<FileViewer>> fileViewerProvider;

  private ConfigModule_ProvideFileViewerAnalyticsFactory(
      Provider<team.vk.cloud.core.arch.provider.Provider<FileViewer>> fileViewerProvider) {
    this.fileViewerProvider = fileViewerProvider;
  }

  @Override
  public FileViewerAnalytics get() {
    return provideFileViewerAnalytics(fileViewerProvider.get());
  }

  public static FileViewerAnalytics provideFileViewerAnalytics(
      team.vk.cloud.core.arch.provider.Provider<FileViewer> fileViewerProvider) {
    // Only the provider is passed along, so no FileViewer is obtained while the analytics object
    // is built; a null return throws.
    return Preconditions.checkNotNullFromProvides(ViewerModule.INSTANCE.createFileViewerAnalytics(fileViewerProvider));
  }
}
