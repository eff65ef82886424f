package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideFolderChangeStreamFactory implements Factory<files.browser.FolderChangeStream> {
  private CloudFilesViewModelModule_ProvideFolderChangeStreamFactory() {
  }

  @Override
  public files.browser.FolderChangeStream get() {
    return provideFolderChangeStream();
  }

  public static files.browser.FolderChangeStream provideFolderChangeStream() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideFolderChangeStream());
  }
}
