package feature.filegrid.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOperationsModule_ProvideRepositoryFactory implements Factory<ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepository> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.filegrid.data.FileOperationsRemoteDataSource> fileOperationsRemoteDataSourceProvider;

  private FileOperationsModule_ProvideRepositoryFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.filegrid.data.FileOperationsRemoteDataSource> fileOperationsRemoteDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.fileOperationsRemoteDataSourceProvider = fileOperationsRemoteDataSourceProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepository get() {
    return provideRepository(contextProvider.get(), fileOperationsRemoteDataSourceProvider.get());
  }

  public static ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepository provideRepository(android.content.Context context, ru.pelraro.cloud.feature.filegrid.data.FileOperationsRemoteDataSource fileOperationsRemoteDataSource) {
    return Preconditions.checkNotNullFromProvides(feature.filegrid.di.FileOperationsModule.INSTANCE.provideRepository(context, fileOperationsRemoteDataSource));
  }
}
