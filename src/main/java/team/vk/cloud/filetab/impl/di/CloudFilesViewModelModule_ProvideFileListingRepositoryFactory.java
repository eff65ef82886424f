package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideFileListingRepositoryFactory implements Factory<app.filelisting.FileListingRepository> {
  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private CloudFilesViewModelModule_ProvideFileListingRepositoryFactory(dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public app.filelisting.FileListingRepository get() {
    return provideFileListingRepository(coroutineDispatcherProvider.get());
  }

  public static app.filelisting.FileListingRepository provideFileListingRepository(kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideFileListingRepository(coroutineDispatcher));
  }
}
