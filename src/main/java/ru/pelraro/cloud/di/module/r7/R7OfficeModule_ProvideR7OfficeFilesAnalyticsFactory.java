/*
 * Builds the IR7OfficeFilesAnalytics object from R7OfficeModule and feeds it a
 * FilesAnalyticsInteractor that is fetched from its provider on each get() call. The module's
 * result must pass a non-null check before it is returned.
 */
package ru.pelraro.cloud.di.module.r7;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor;

import team.vk.cloud.r7office.dependencies.IR7OfficeFilesAnalytics;

public final class R7OfficeModule_ProvideR7OfficeFilesAnalyticsFactory implements Factory<IR7OfficeFilesAnalytics> {
  private final R7OfficeModule r7OfficeModule;

  private final Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider;

  private R7OfficeModule_ProvideR7OfficeFilesAnalyticsFactory(R7OfficeModule r7OfficeModule,
      Provider<FilesAnalyticsInteractor> filesAnalyticsInteractorProvider) {
    this.r7OfficeModule = r7OfficeModule;
    this.filesAnalyticsInteractorProvider = filesAnalyticsInteractorProvider;
  }

  @Override
  public IR7OfficeFilesAnalytics get() {
    // The interactor is resolved before the module is called, so a failure in that provider stops
    // creation before the module runs.
    return provideR7OfficeFilesAnalytics(r7OfficeModule, filesAnalyticsInteractorProvider.get());
  }

  public static IR7OfficeFilesAnalytics provideR7OfficeFilesAnalytics(R7OfficeModule instance,
      FilesAnalyticsInteractor filesAnalyticsInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideR7OfficeFilesAnalytics(filesAnalyticsInteractor));
  }
}
