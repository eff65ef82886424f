package team.vk.cloud.elletec.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.elletec.impl.data.mapper.PhotosViewedIntervalMapper;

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
public final class DataModule_DataProviders_ProvidePhotosViewedIntervalMapperFactory implements Factory<PhotosViewedIntervalMapper> {
  @Override
  public PhotosViewedIntervalMapper get() {
    return providePhotosViewedIntervalMapper();
  }

  public static DataModule_DataProviders_ProvidePhotosViewedIntervalMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhotosViewedIntervalMapper providePhotosViewedIntervalMapper() {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotosViewedIntervalMapper());
  }

  private static final class InstanceHolder {
    static final DataModule_DataProviders_ProvidePhotosViewedIntervalMapperFactory INSTANCE = new DataModule_DataProviders_ProvidePhotosViewedIntervalMapperFactory();
  }
}
