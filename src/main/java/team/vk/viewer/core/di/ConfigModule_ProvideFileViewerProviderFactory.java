/*
 * Supplies the FileViewer provider from ViewerModule.INSTANCE.provideFileViewer and needs no
 * inputs. Every get() asks the module again, and a null result throws instead of being injected.
 */
package team.vk.viewer.core.di;

import app.books.di.ViewerModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.viewer.core.api.FileViewer;

public final class ConfigModule_ProvideFileViewerProviderFactory implements Factory<Provider<FileViewer>> {
  @Override
  public Provider<FileViewer> get() {
    return provideFileViewerProvider();
  }

  public static Provider<FileViewer> provideFileViewerProvider() {
    return Preconditions.checkNotNullFromProvides(ViewerModule.INSTANCE.provideFileViewer());
  }
}
