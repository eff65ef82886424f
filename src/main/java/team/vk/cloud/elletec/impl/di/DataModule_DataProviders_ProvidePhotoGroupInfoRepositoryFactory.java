package team.vk.cloud.elletec.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.elletec.impl.data.PhotoGroupInfoRepositoryImpl;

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
public final class DataModule_DataProviders_ProvidePhotoGroupInfoRepositoryFactory implements Factory<PhotoGroupInfoRepositoryImpl> {
  @Override
  public PhotoGroupInfoRepositoryImpl get() {
    return providePhotoGroupInfoRepository();
  }

  public static DataModule_DataProviders_ProvidePhotoGroupInfoRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhotoGroupInfoRepositoryImpl providePhotoGroupInfoRepository() {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotoGroupInfoRepository());
  }

  private static final class InstanceHolder {
    static final DataModule_DataProviders_ProvidePhotoGroupInfoRepositoryFactory INSTANCE = new DataModule_DataProviders_ProvidePhotoGroupInfoRepositoryFactory();
  }
}
