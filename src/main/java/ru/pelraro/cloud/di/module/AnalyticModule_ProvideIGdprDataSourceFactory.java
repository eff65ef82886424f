/*
 * Supplies IGdprDataSource to the graph. get requests an ABService from its provider on each call
 * and delegates to the static method, which calls AnalyticModule.gdprDataSource and throws if that
 * returns null. The module instance is fixed at construction and reused by every call.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.pelraro.cloud.data.api.retrofit.ABService;
import ru.pelraro.cloud.data.sources.gdpr_version.IGdprDataSource;

public final class AnalyticModule_ProvideIGdprDataSourceFactory implements Factory<IGdprDataSource> {
  private final AnalyticModule module;

  private final Provider<ABService> abServiceProvider;

  public AnalyticModule_ProvideIGdprDataSourceFactory(AnalyticModule module,
      Provider<ABService> abServiceProvider) {
    this.module = module;
    this.abServiceProvider = abServiceProvider;
  }

  @Override
  public IGdprDataSource get() {
    return provideIGdprDataSource(module, abServiceProvider.get());
  }

  public static IGdprDataSource provideIGdprDataSource(AnalyticModule instance,
      ABService abService) {
    return Preconditions.checkNotNullFromProvides(instance.gdprDataSource(abService));
  }
}
