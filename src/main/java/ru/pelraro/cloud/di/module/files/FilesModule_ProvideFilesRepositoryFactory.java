package ru.pelraro.cloud.di.module.files;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilesModule_ProvideFilesRepositoryFactory implements Factory<ru.pelraro.cloud.repositories.files.FilesRepository> {
  private final ru.pelraro.cloud.di.module.files.FilesModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.sources.files.FilesRemoteDataSource> filesRemoteDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.sources.files.FilesLocalDataSource> filesLocalDataSourceProvider;

  private FilesModule_ProvideFilesRepositoryFactory(ru.pelraro.cloud.di.module.files.FilesModule module, dagger.internal.Provider<ru.pelraro.cloud.data.sources.files.FilesRemoteDataSource> filesRemoteDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.data.sources.files.FilesLocalDataSource> filesLocalDataSourceProvider) {
    this.module = module;
    this.filesRemoteDataSourceProvider = filesRemoteDataSourceProvider;
    this.filesLocalDataSourceProvider = filesLocalDataSourceProvider;
  }

  @Override
  public ru.pelraro.cloud.repositories.files.FilesRepository get() {
    return provideFilesRepository(module, filesRemoteDataSourceProvider.get(), filesLocalDataSourceProvider.get());
  }

  public static ru.pelraro.cloud.repositories.files.FilesRepository provideFilesRepository(ru.pelraro.cloud.di.module.files.FilesModule instance, ru.pelraro.cloud.data.sources.files.FilesRemoteDataSource filesRemoteDataSource, ru.pelraro.cloud.data.sources.files.FilesLocalDataSource filesLocalDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideFilesRepository(filesRemoteDataSource, filesLocalDataSource));
  }
}
