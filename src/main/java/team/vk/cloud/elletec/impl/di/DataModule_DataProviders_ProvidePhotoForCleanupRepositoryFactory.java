package team.vk.cloud.elletec.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.elletec.impl.data.PhotoForCleanupRemoteDataSource;
import team.vk.cloud.elletec.impl.data.PhotoForCleanupRepositoryImpl;
import team.vk.cloud.elletec.impl.data.PhotosListCursorDataSource;
import team.vk.cloud.elletec.impl.data.mapper.PhotoForCleanupMapper;
import team.vk.cloud.elletec.impl.data.mapper.PhotosViewedIntervalMapper;

@ScopeMetadata("dagger.hilt.android.scopes.ViewModelScoped")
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
public final class DataModule_DataProviders_ProvidePhotoForCleanupRepositoryFactory implements Factory<PhotoForCleanupRepositoryImpl> {
  private final Provider<PhotoForCleanupRemoteDataSource> photoForCleanupRemoteDataSourceProvider;

  private final Provider<PhotosViewedIntervalMapper> photosViewedIntervalMapperProvider;

  private final Provider<PhotosListCursorDataSource> photosListCursorDataSourceProvider;

  private final Provider<PhotoForCleanupMapper> photosForCleanupMapperProvider;

  public DataModule_DataProviders_ProvidePhotoForCleanupRepositoryFactory(
      Provider<PhotoForCleanupRemoteDataSource> photoForCleanupRemoteDataSourceProvider,
      Provider<PhotosViewedIntervalMapper> photosViewedIntervalMapperProvider,
      Provider<PhotosListCursorDataSource> photosListCursorDataSourceProvider,
      Provider<PhotoForCleanupMapper> photosForCleanupMapperProvider) {
    this.photoForCleanupRemoteDataSourceProvider = photoForCleanupRemoteDataSourceProvider;
    this.photosViewedIntervalMapperProvider = photosViewedIntervalMapperProvider;
    this.photosListCursorDataSourceProvider = photosListCursorDataSourceProvider;
    this.photosForCleanupMapperProvider = photosForCleanupMapperProvider;
  }

  @Override
  public PhotoForCleanupRepositoryImpl get() {
    return providePhotoForCleanupRepository(photoForCleanupRemoteDataSourceProvider.get(), photosViewedIntervalMapperProvider.get(), photosListCursorDataSourceProvider.get(), photosForCleanupMapperProvider.get());
  }

  public static DataModule_DataProviders_ProvidePhotoForCleanupRepositoryFactory create(
      Provider<PhotoForCleanupRemoteDataSource> photoForCleanupRemoteDataSourceProvider,
      Provider<PhotosViewedIntervalMapper> photosViewedIntervalMapperProvider,
      Provider<PhotosListCursorDataSource> photosListCursorDataSourceProvider,
      Provider<PhotoForCleanupMapper> photosForCleanupMapperProvider) {
    return new DataModule_DataProviders_ProvidePhotoForCleanupRepositoryFactory(photoForCleanupRemoteDataSourceProvider, photosViewedIntervalMapperProvider, photosListCursorDataSourceProvider, photosForCleanupMapperProvider);
  }

  public static PhotoForCleanupRepositoryImpl providePhotoForCleanupRepository(
      PhotoForCleanupRemoteDataSource photoForCleanupRemoteDataSource,
      PhotosViewedIntervalMapper photosViewedIntervalMapper,
      PhotosListCursorDataSource photosListCursorDataSource,
      PhotoForCleanupMapper photosForCleanupMapper) {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotoForCleanupRepository(photoForCleanupRemoteDataSource, photosViewedIntervalMapper, photosListCursorDataSource, photosForCleanupMapper));
  }
}
