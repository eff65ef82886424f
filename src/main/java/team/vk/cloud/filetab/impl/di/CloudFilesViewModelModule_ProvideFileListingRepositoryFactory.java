package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideFileListingRepositoryFactory implements Factory<app.filelisting.FileListingRepository> {
  private CloudFilesViewModelModule_ProvideFileListingRepositoryFactory() {
  }

  @Override
  public app.filelisting.FileListingRepository get() {
    return provideFileListingRepository();
  }

  public static app.filelisting.FileListingRepository provideFileListingRepository() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideFileListingRepository());
  }
}
