package team.vk.cloud.elletec.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.elletec.impl.data.mapper.PhotoForCleanupMapper;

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
public final class DataModule_DataProviders_ProvidePhotoForCleanupMapperFactory implements Factory<PhotoForCleanupMapper> {
  @Override
  public PhotoForCleanupMapper get() {
    return providePhotoForCleanupMapper();
  }

  public static DataModule_DataProviders_ProvidePhotoForCleanupMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhotoForCleanupMapper providePhotoForCleanupMapper() {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotoForCleanupMapper());
  }

  private static final class InstanceHolder {
    static final DataModule_DataProviders_ProvidePhotoForCleanupMapperFactory INSTANCE = new DataModule_DataProviders_ProvidePhotoForCleanupMapperFactory();
  }
}
