/*
 * Builds a FilesRepository from a remote and a local files data source. Each source comes from its
 * own provider and both go to FilesModule.provideFilesRepository. Because the repository depends
 * on these two sources, the graph must be able to build both before this factory can return
 * anything.
 */
package ru.pelraro.cloud.di.module.files;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.sources.files.FilesLocalDataSource;
import ru.pelraro.cloud.data.sources.files.FilesRemoteDataSource;
import ru.pelraro.cloud.repositories.files.FilesRepository;

public final class FilesModule_ProvidesFilesRepositoryFactory implements Factory<FilesRepository> {
  private final FilesModule module;

  private final Provider<FilesRemoteDataSource> remoteDataSourceProvider;

  private final Provider<FilesLocalDataSource> localDataSourceProvider;

  private FilesModule_ProvidesFilesRepositoryFactory(FilesModule module,
      Provider<FilesRemoteDataSource> remoteDataSourceProvider,
      Provider<FilesLocalDataSource> localDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public FilesRepository get() {
    // The remote source is fetched before the local one, in the module method's parameter order.
    // Swapping the two arguments fails to compile only because their types differ.
    return providesFilesRepository(module, remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static FilesRepository providesFilesRepository(FilesModule instance,
      FilesRemoteDataSource remoteDataSource, FilesLocalDataSource localDataSource) {
    // A null repository from the module is rejected with a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesRepository(remoteDataSource, localDataSource));
  }
}
