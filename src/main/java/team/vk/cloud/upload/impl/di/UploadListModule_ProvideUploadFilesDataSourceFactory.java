package team.vk.cloud.upload.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import kotlinx.coroutines.CoroutineDispatcher;
import team.vk.cloud.upload.api.AutoUploadLogger;
import team.vk.cloud.upload.api.UploadDependencies;
import team.vk.cloud.upload.api.data.UploadAnalytics;
import team.vk.cloud.upload.impl.data.SdkFileToUploadingFileMapper;
import team.vk.cloud.upload.impl.data.UploadFilesDataSource;
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider;

@ScopeMetadata
@QualifierMetadata("coroutinesdi.IoDispatcher")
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
public final class UploadListModule_ProvideUploadFilesDataSourceFactory implements Factory<UploadFilesDataSource> {
  private final Provider<UploadSdkProvider> uploadSdkProvider;

  private final Provider<UploadDependencies> uploadDependenciesProvider;

  private final Provider<SdkFileToUploadingFileMapper> sdkFileMapperProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<UploadAnalytics> analyticsProvider;

  private final Provider<AutoUploadLogger> loggerProvider;

  public UploadListModule_ProvideUploadFilesDataSourceFactory(
      Provider<UploadSdkProvider> uploadSdkProvider,
      Provider<UploadDependencies> uploadDependenciesProvider,
      Provider<SdkFileToUploadingFileMapper> sdkFileMapperProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<UploadAnalytics> analyticsProvider, Provider<AutoUploadLogger> loggerProvider) {
    this.uploadSdkProvider = uploadSdkProvider;
    this.uploadDependenciesProvider = uploadDependenciesProvider;
    this.sdkFileMapperProvider = sdkFileMapperProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UploadFilesDataSource get() {
    return provideUploadFilesDataSource(uploadSdkProvider.get(), uploadDependenciesProvider.get(), sdkFileMapperProvider.get(), ioDispatcherProvider.get(), analyticsProvider.get(), loggerProvider.get());
  }

  public static UploadListModule_ProvideUploadFilesDataSourceFactory create(
      Provider<UploadSdkProvider> uploadSdkProvider,
      Provider<UploadDependencies> uploadDependenciesProvider,
      Provider<SdkFileToUploadingFileMapper> sdkFileMapperProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<UploadAnalytics> analyticsProvider, Provider<AutoUploadLogger> loggerProvider) {
    return new UploadListModule_ProvideUploadFilesDataSourceFactory(uploadSdkProvider, uploadDependenciesProvider, sdkFileMapperProvider, ioDispatcherProvider, analyticsProvider, loggerProvider);
  }

  public static UploadFilesDataSource provideUploadFilesDataSource(
      UploadSdkProvider uploadSdkProvider, UploadDependencies uploadDependencies,
      SdkFileToUploadingFileMapper sdkFileMapper, CoroutineDispatcher ioDispatcher,
      UploadAnalytics analytics, AutoUploadLogger logger) {
    return Preconditions.checkNotNullFromProvides(UploadListModule.INSTANCE.provideUploadFilesDataSource(uploadSdkProvider, uploadDependencies, sdkFileMapper, ioDispatcher, analytics, logger));
  }
}
