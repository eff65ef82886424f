package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideSelectionRestorerFactory implements Factory<files.browser.SelectionRestorer> {
  private final dagger.internal.Provider<app.filelisting.ListingSubmitter> listingSubmitterProvider;

  private CloudFilesViewModelModule_ProvideSelectionRestorerFactory(dagger.internal.Provider<app.filelisting.ListingSubmitter> listingSubmitterProvider) {
    this.listingSubmitterProvider = listingSubmitterProvider;
  }

  @Override
  public files.browser.SelectionRestorer get() {
    return provideSelectionRestorer(listingSubmitterProvider.get());
  }

  public static files.browser.SelectionRestorer provideSelectionRestorer(app.filelisting.ListingSubmitter listingSubmitter) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideSelectionRestorer(listingSubmitter));
  }
}
