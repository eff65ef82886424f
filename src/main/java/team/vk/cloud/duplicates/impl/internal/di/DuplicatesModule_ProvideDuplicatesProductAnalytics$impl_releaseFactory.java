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
public final class DuplicatesModule_ProvideDuplicatesProductAnalytics$impl_releaseFactory implements Factory<DuplicatesProductAnalytics> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideDuplicatesProductAnalytics$impl_releaseFactory(
      DuplicatesModule module, Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesProductAnalytics get() {
    return provideDuplicatesProductAnalytics$impl_release(module, dependenciesProvider.get());
  }

  public static DuplicatesProductAnalytics provideDuplicatesProductAnalytics$impl_release(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.provideProductAnalytics(dependencies));
  }
}
