package team.vk.cloud.upload.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.upload.api.AutoUploadLogger;
import team.vk.cloud.upload.impl.data.SdkFileToUploadingFileMapper;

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
public final class UploadListModule_ProvideSdkFileToUploadingFileMapperFactory implements Factory<SdkFileToUploadingFileMapper> {
  private final Provider<AutoUploadLogger> loggerProvider;

  public UploadListModule_ProvideSdkFileToUploadingFileMapperFactory(
      Provider<AutoUploadLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SdkFileToUploadingFileMapper get() {
    return provideSdkFileToUploadingFileMapper(loggerProvider.get());
  }

  public static UploadListModule_ProvideSdkFileToUploadingFileMapperFactory create(
      Provider<AutoUploadLogger> loggerProvider) {
    return new UploadListModule_ProvideSdkFileToUploadingFileMapperFactory(loggerProvider);
  }

  public static SdkFileToUploadingFileMapper provideSdkFileToUploadingFileMapper(
      AutoUploadLogger logger) {
    return Preconditions.checkNotNullFromProvides(UploadListModule.INSTANCE.provideSdkFileToUploadingFileMapper(logger));
  }
}
