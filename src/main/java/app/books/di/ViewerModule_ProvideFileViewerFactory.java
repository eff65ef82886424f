package app.books.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerModule_ProvideFileViewerFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer>> {
  private ViewerModule_ProvideFileViewerFactory() {
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer> get() {
    return provideFileViewer();
  }

  public static team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer> provideFileViewer() {
    return Preconditions.checkNotNullFromProvides(app.books.di.ViewerModule.INSTANCE.provideFileViewer());
  }
}
