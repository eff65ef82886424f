package team.vk.cloud.upload.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.upload.impl.presentation.UploadingFileToNodeUiMapper;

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
public final class UploadListModule_ProvideUploadingFileToNodeUiMapperFactory implements Factory<UploadingFileToNodeUiMapper> {
  @Override
  public UploadingFileToNodeUiMapper get() {
    return provideUploadingFileToNodeUiMapper();
  }

  public static UploadListModule_ProvideUploadingFileToNodeUiMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UploadingFileToNodeUiMapper provideUploadingFileToNodeUiMapper() {
    return Preconditions.checkNotNullFromProvides(UploadListModule.INSTANCE.provideUploadingFileToNodeUiMapper());
  }

  private static final class InstanceHolder {
    static final UploadListModule_ProvideUploadingFileToNodeUiMapperFactory INSTANCE = new UploadListModule_ProvideUploadingFileToNodeUiMapperFactory();
  }
}
