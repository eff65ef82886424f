/*
 * Supplies DuplicatesTechAnalytics the same way: get() pulls a DuplicatesDependencies from its
 * provider and passes it, with the stored module, to the static provideTechAnalytics. That method
 * calls the module's provideTechAnalytics and turns a null return into a NullPointerException.
 */
package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesTechAnalytics;

public final class DuplicatesModule_ProvideTechAnalyticsFactory implements Factory<DuplicatesTechAnalytics> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideTechAnalyticsFactory(
      DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesTechAnalytics get() {
    return provideTechAnalytics(module, dependenciesProvider.get());
  }

  /**
   * Static so that code already holding the module and its dependencies can build the value
   * without going through a provider.
   */
  public static DuplicatesTechAnalytics provideTechAnalytics(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideTechAnalytics(dependencies));
  }
}
