package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideFolderObserverFactory implements Factory<files.browser.FolderObserver> {
  private final dagger.internal.Provider<app.filelisting.FileListingRepository> fileListingRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver> emulationRootResolverProvider;

  private final dagger.internal.Provider<team.vk.cloud.filetab.impl.domain.emulation.MailAttachesPresence> mailAttachesPresenceProvider;

  private CloudFilesViewModelModule_ProvideFolderObserverFactory(dagger.internal.Provider<app.filelisting.FileListingRepository> fileListingRepositoryProvider, dagger.internal.Provider<team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver> emulationRootResolverProvider, dagger.internal.Provider<team.vk.cloud.filetab.impl.domain.emulation.MailAttachesPresence> mailAttachesPresenceProvider) {
    this.fileListingRepositoryProvider = fileListingRepositoryProvider;
    this.emulationRootResolverProvider = emulationRootResolverProvider;
    this.mailAttachesPresenceProvider = mailAttachesPresenceProvider;
  }

  @Override
  public files.browser.FolderObserver get() {
    return provideFolderObserver(fileListingRepositoryProvider.get(), emulationRootResolverProvider.get(), mailAttachesPresenceProvider.get());
  }

  public static files.browser.FolderObserver provideFolderObserver(app.filelisting.FileListingRepository fileListingRepository, team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver emulationRootResolver, team.vk.cloud.filetab.impl.domain.emulation.MailAttachesPresence mailAttachesPresence) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideFolderObserver(fileListingRepository, emulationRootResolver, mailAttachesPresence));
  }
}
