package team.vk.cloud.upload.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.upload.impl.data.UploadFilesDataSource;
import team.vk.cloud.upload.impl.data.UploadFilesRepository;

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
public final class UploadListModule_ProvideUploadFilesRepositoryFactory implements Factory<UploadFilesRepository> {
  private final Provider<UploadFilesDataSource> uploadFilesDataSourceProvider;

  public UploadListModule_ProvideUploadFilesRepositoryFactory(
      Provider<UploadFilesDataSource> uploadFilesDataSourceProvider) {
    this.uploadFilesDataSourceProvider = uploadFilesDataSourceProvider;
  }

  @Override
  public UploadFilesRepository get() {
    return provideUploadFilesRepository(uploadFilesDataSourceProvider.get());
  }

  public static UploadListModule_ProvideUploadFilesRepositoryFactory create(
      Provider<UploadFilesDataSource> uploadFilesDataSourceProvider) {
    return new UploadListModule_ProvideUploadFilesRepositoryFactory(uploadFilesDataSourceProvider);
  }

  public static UploadFilesRepository provideUploadFilesRepository(
      UploadFilesDataSource uploadFilesDataSource) {
    return Preconditions.checkNotNullFromProvides(UploadListModule.INSTANCE.provideUploadFilesRepository(uploadFilesDataSource));
  }
}
