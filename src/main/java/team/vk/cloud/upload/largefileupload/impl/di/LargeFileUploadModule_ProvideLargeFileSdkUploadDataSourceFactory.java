package team.vk.cloud.upload.largefileupload.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LargeFileUploadModule_ProvideLargeFileSdkUploadDataSourceFactory implements Factory<team.vk.cloud.upload.largefileupload.impl.data.LargeFileSdkUploadDataSource> {
  private final dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider;

  private LargeFileUploadModule_ProvideLargeFileSdkUploadDataSourceFactory(dagger.internal.Provider<team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider> uploadSdkProviderProvider) {
    this.uploadSdkProviderProvider = uploadSdkProviderProvider;
  }

  @Override
  public team.vk.cloud.upload.largefileupload.impl.data.LargeFileSdkUploadDataSource get() {
    return provideLargeFileSdkUploadDataSource(uploadSdkProviderProvider.get());
  }

  public static team.vk.cloud.upload.largefileupload.impl.data.LargeFileSdkUploadDataSource provideLargeFileSdkUploadDataSource(team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider uploadSdkProvider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.upload.largefileupload.impl.di.LargeFileUploadModule.INSTANCE.provideLargeFileSdkUploadDataSource(uploadSdkProvider));
  }
}
