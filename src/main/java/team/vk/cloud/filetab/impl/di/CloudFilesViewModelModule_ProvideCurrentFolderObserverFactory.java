package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideCurrentFolderObserverFactory implements Factory<files.browser.CurrentFolderObserver> {
  private final dagger.internal.Provider<files.browser.FolderObserver> folderObserverProvider;

  private CloudFilesViewModelModule_ProvideCurrentFolderObserverFactory(dagger.internal.Provider<files.browser.FolderObserver> folderObserverProvider) {
    this.folderObserverProvider = folderObserverProvider;
  }

  @Override
  public files.browser.CurrentFolderObserver get() {
    return provideCurrentFolderObserver(folderObserverProvider.get());
  }

  public static files.browser.CurrentFolderObserver provideCurrentFolderObserver(files.browser.FolderObserver folderObserver) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideCurrentFolderObserver(folderObserver));
  }
}
