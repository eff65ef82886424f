package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesProductAnalytics;

/**
 * Builds the product analytics from DuplicatesDependencies; each get() resolves the dependencies
 * and calls the module again, with nothing cached here.
 */
public final class DuplicatesModule_ProvideProductAnalyticsFactory implements Factory<DuplicatesProductAnalytics> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideProductAnalyticsFactory(
      DuplicatesModule module, Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesProductAnalytics get() {
    return provideProductAnalytics(module, dependenciesProvider.get());
  }

  public static DuplicatesProductAnalytics provideProductAnalytics(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.provideProductAnalytics(dependencies));
  }
}
