package team.vk.cloud.upload.largefileupload.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LargeFileUploadModule_ProvideLargeFileUploadRepositoryFactory implements Factory<team.vk.cloud.upload.largefileupload.api.domain.LargeFileUploadRepository> {
  private final dagger.internal.Provider<team.vk.cloud.upload.largefileupload.impl.data.LargeFileSdkUploadDataSource> largeFileSdkUploadDataSourceProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private LargeFileUploadModule_ProvideLargeFileUploadRepositoryFactory(dagger.internal.Provider<team.vk.cloud.upload.largefileupload.impl.data.LargeFileSdkUploadDataSource> largeFileSdkUploadDataSourceProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.largeFileSdkUploadDataSourceProvider = largeFileSdkUploadDataSourceProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public team.vk.cloud.upload.largefileupload.api.domain.LargeFileUploadRepository get() {
    return provideLargeFileUploadRepository(largeFileSdkUploadDataSourceProvider.get(), coroutineScopeProvider.get());
  }

  public static team.vk.cloud.upload.largefileupload.api.domain.LargeFileUploadRepository provideLargeFileUploadRepository(team.vk.cloud.upload.largefileupload.impl.data.LargeFileSdkUploadDataSource largeFileSdkUploadDataSource, kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.upload.largefileupload.impl.di.LargeFileUploadModule.INSTANCE.provideLargeFileUploadRepository(largeFileSdkUploadDataSource, coroutineScope));
  }
}
