package team.vk.cloud.elletec.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.elletec.impl.data.PhotoForCleanupRemoteDataSource;
import team.vk.cloud.elletec.impl.dependencies.ElleTecDependencies;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DataModule_DataProviders_ProvidePhotoForCleanupRemoteDataSourceFactory implements Factory<PhotoForCleanupRemoteDataSource> {
  private final Provider<ElleTecDependencies> elleTecDependenciesProvider;

  public DataModule_DataProviders_ProvidePhotoForCleanupRemoteDataSourceFactory(
      Provider<ElleTecDependencies> elleTecDependenciesProvider) {
    this.elleTecDependenciesProvider = elleTecDependenciesProvider;
  }

  @Override
  public PhotoForCleanupRemoteDataSource get() {
    return providePhotoForCleanupRemoteDataSource(elleTecDependenciesProvider.get());
  }

  public static DataModule_DataProviders_ProvidePhotoForCleanupRemoteDataSourceFactory create(
      Provider<ElleTecDependencies> elleTecDependenciesProvider) {
    return new DataModule_DataProviders_ProvidePhotoForCleanupRemoteDataSourceFactory(elleTecDependenciesProvider);
  }

  public static PhotoForCleanupRemoteDataSource providePhotoForCleanupRemoteDataSource(
      ElleTecDependencies elleTecDependencies) {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotoForCleanupRemoteDataSource(elleTecDependencies));
  }
}
