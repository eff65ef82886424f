/*
 * Supplies FilesAnalytics by calling the held AnalyticModule on every get(). Any reuse of the
 * result has to come from the module itself.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.analytics.FilesAnalytics;

public final class AnalyticModule_ProvideFilesAnalyticsFactory implements Factory<FilesAnalytics> {
  private final AnalyticModule module;

  private AnalyticModule_ProvideFilesAnalyticsFactory(AnalyticModule module) {
    this.module = module;
  }

  @Override
  public FilesAnalytics get() {
    return provideFilesAnalytics(module);
  }

  public static FilesAnalytics provideFilesAnalytics(AnalyticModule instance) {
    // A null result from the module causes checkNotNullFromProvides to throw instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesAnalytics());
  }
}
