package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideListingSubmitterFactory implements Factory<app.filelisting.ListingSubmitter> {
  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private CloudFilesViewModelModule_ProvideListingSubmitterFactory(dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public app.filelisting.ListingSubmitter get() {
    return provideListingSubmitter(coroutineDispatcherProvider.get());
  }

  public static app.filelisting.ListingSubmitter provideListingSubmitter(kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideListingSubmitter(coroutineDispatcher));
  }
}
