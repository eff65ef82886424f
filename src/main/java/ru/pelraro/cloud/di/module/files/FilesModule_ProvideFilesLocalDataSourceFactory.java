package ru.pelraro.cloud.di.module.files;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilesModule_ProvideFilesLocalDataSourceFactory implements Factory<ru.pelraro.cloud.data.sources.files.FilesLocalDataSource> {
  private final ru.pelraro.cloud.di.module.files.FilesModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private FilesModule_ProvideFilesLocalDataSourceFactory(ru.pelraro.cloud.di.module.files.FilesModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.data.sources.files.FilesLocalDataSource get() {
    return provideFilesLocalDataSource(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.data.sources.files.FilesLocalDataSource provideFilesLocalDataSource(ru.pelraro.cloud.di.module.files.FilesModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFilesLocalDataSource(context));
  }
}
