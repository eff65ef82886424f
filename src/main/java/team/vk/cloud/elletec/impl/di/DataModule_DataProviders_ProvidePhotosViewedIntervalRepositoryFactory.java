package team.vk.cloud.elletec.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.elletec.impl.data.PhotosViewedIntervalRepositoryImpl;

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
public final class DataModule_DataProviders_ProvidePhotosViewedIntervalRepositoryFactory implements Factory<PhotosViewedIntervalRepositoryImpl> {
  @Override
  public PhotosViewedIntervalRepositoryImpl get() {
    return providePhotosViewedIntervalRepository();
  }

  public static DataModule_DataProviders_ProvidePhotosViewedIntervalRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhotosViewedIntervalRepositoryImpl providePhotosViewedIntervalRepository() {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotosViewedIntervalRepository());
  }

  private static final class InstanceHolder {
    static final DataModule_DataProviders_ProvidePhotosViewedIntervalRepositoryFactory INSTANCE = new DataModule_DataProviders_ProvidePhotosViewedIntervalRepositoryFactory();
  }
}
