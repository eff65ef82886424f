/*
 * Builds a BookPreferences on each get() call from the current Context and a FileViewer provider,
 * both taken from Dagger providers, and hands them to ViewerModule.INSTANCE.createBookPreferences.
 * The static method does the actual work, so it can be called without a factory instance.
 */
package team.vk.viewer.core.di;

import android.content.Context;

import app.books.di.ViewerModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.viewer.core.api.FileViewer;
import team.vk.viewer.core.data.preferences.BookPreferences;

public final class ConfigModule_ProvideBookPreferencesFactory implements Factory<BookPreferences> {
  private final Provider<Context> context;

  /**
   * The outer provider yields the inner provider object itself, so no FileViewer is created here;
   * when to request one is left to the preferences.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<FileViewer>> fileViewerProvider;

  private ConfigModule_ProvideBookPreferencesFactory(Provider<Context> context,
      Provider<team.vk.cloud.core.arch.provider.Provider<FileViewer>> fileViewerProvider) {
    this.context = context;
    this.fileViewerProvider = fileViewerProvider;
  }

  @Override
  public BookPreferences get() {
    return provideBookPreferences(context.get(), fileViewerProvider.get());
  }

  public static BookPreferences provideBookPreferences(Context context,
      team.vk.cloud.core.arch.provider.Provider<FileViewer> fileViewerProvider) {
    // A null result from the module throws at this point instead of being injected.
    return Preconditions.checkNotNullFromProvides(ViewerModule.INSTANCE.createBookPreferences(context, fileViewerProvider));
  }
}
