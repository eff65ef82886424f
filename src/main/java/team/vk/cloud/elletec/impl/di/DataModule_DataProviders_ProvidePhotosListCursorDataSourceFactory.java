package team.vk.cloud.elletec.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.elletec.impl.data.PhotosListCursorDataSource;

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
public final class DataModule_DataProviders_ProvidePhotosListCursorDataSourceFactory implements Factory<PhotosListCursorDataSource> {
  @Override
  public PhotosListCursorDataSource get() {
    return providePhotosListCursorDataSource();
  }

  public static DataModule_DataProviders_ProvidePhotosListCursorDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhotosListCursorDataSource providePhotosListCursorDataSource() {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.providePhotosListCursorDataSource());
  }

  private static final class InstanceHolder {
    static final DataModule_DataProviders_ProvidePhotosListCursorDataSourceFactory INSTANCE = new DataModule_DataProviders_ProvidePhotosListCursorDataSourceFactory();
  }
}
