package team.vk.cloud.elletec.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.elletec.impl.data.TotalViewedPhotoForCleanupRepositoryImpl;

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
public final class DataModule_DataProviders_ProvideTotalViewedRepositoryFactory implements Factory<TotalViewedPhotoForCleanupRepositoryImpl> {
  @Override
  public TotalViewedPhotoForCleanupRepositoryImpl get() {
    return provideTotalViewedRepository();
  }

  public static DataModule_DataProviders_ProvideTotalViewedRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TotalViewedPhotoForCleanupRepositoryImpl provideTotalViewedRepository() {
    return Preconditions.checkNotNullFromProvides(DataModule.DataProviders.provideTotalViewedRepository());
  }

  private static final class InstanceHolder {
    static final DataModule_DataProviders_ProvideTotalViewedRepositoryFactory INSTANCE = new DataModule_DataProviders_ProvideTotalViewedRepositoryFactory();
  }
}
