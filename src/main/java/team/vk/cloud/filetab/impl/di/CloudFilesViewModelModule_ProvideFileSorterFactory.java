package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideFileSorterFactory implements Factory<files.browser.FileSorter> {
  private final dagger.internal.Provider<app.filelisting.FileListingRepository> fileListingRepositoryProvider;

  private CloudFilesViewModelModule_ProvideFileSorterFactory(dagger.internal.Provider<app.filelisting.FileListingRepository> fileListingRepositoryProvider) {
    this.fileListingRepositoryProvider = fileListingRepositoryProvider;
  }

  @Override
  public files.browser.FileSorter get() {
    return provideFileSorter(fileListingRepositoryProvider.get());
  }

  public static files.browser.FileSorter provideFileSorter(app.filelisting.FileListingRepository fileListingRepository) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideFileSorter(fileListingRepository));
  }
}
