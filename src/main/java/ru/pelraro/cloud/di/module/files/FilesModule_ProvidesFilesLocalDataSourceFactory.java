/*
 * Produces a FilesLocalDataSource by taking a Context from its provider and passing it to
 * FilesModule.provideFilesLocalDataSource. Nothing is cached, so each get() call asks the module
 * again.
 */
package ru.pelraro.cloud.di.module.files;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.sources.files.FilesLocalDataSource;

public final class FilesModule_ProvidesFilesLocalDataSourceFactory implements Factory<FilesLocalDataSource> {
  private final FilesModule module;

  private final Provider<Context> contextProvider;

  private FilesModule_ProvidesFilesLocalDataSourceFactory(FilesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FilesLocalDataSource get() {
    // The Context is read from its provider on every call rather than kept in a field.
    return providesFilesLocalDataSource(module, contextProvider.get());
  }

  public static FilesLocalDataSource providesFilesLocalDataSource(FilesModule instance,
      Context context) {
    // A null returned by the module is rejected with a NullPointerException rather than handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesLocalDataSource(context));
  }
}
