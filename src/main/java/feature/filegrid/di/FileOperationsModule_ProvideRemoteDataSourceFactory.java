package feature.filegrid.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOperationsModule_ProvideRemoteDataSourceFactory implements Factory<ru.pelraro.cloud.feature.filegrid.data.FileOperationsRemoteDataSource> {
  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.MetadService> metadServiceProvider;

  private FileOperationsModule_ProvideRemoteDataSourceFactory(dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.MetadService> metadServiceProvider) {
    this.metadServiceProvider = metadServiceProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.filegrid.data.FileOperationsRemoteDataSource get() {
    return provideRemoteDataSource(metadServiceProvider.get());
  }

  public static ru.pelraro.cloud.feature.filegrid.data.FileOperationsRemoteDataSource provideRemoteDataSource(ru.pelraro.cloud.data.api.retrofit.MetadService metadService) {
    return Preconditions.checkNotNullFromProvides(feature.filegrid.di.FileOperationsModule.INSTANCE.provideRemoteDataSource(metadService));
  }
}
