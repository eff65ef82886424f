package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvidePathActionFactory implements Factory<files.browser.PathAction> {
  private final dagger.internal.Provider<app.filelisting.FileListingRepository> fileListingRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver> emulationRootResolverProvider;

  private CloudFilesViewModelModule_ProvidePathActionFactory(dagger.internal.Provider<app.filelisting.FileListingRepository> fileListingRepositoryProvider, dagger.internal.Provider<team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver> emulationRootResolverProvider) {
    this.fileListingRepositoryProvider = fileListingRepositoryProvider;
    this.emulationRootResolverProvider = emulationRootResolverProvider;
  }

  @Override
  public files.browser.PathAction get() {
    return providePathAction(fileListingRepositoryProvider.get(), emulationRootResolverProvider.get());
  }

  public static files.browser.PathAction providePathAction(app.filelisting.FileListingRepository fileListingRepository, team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver emulationRootResolver) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.providePathAction(fileListingRepository, emulationRootResolver));
  }
}
