package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.userdata.GetDuplicatesCounterDataUseCase;

/**
 * Dagger factory for GetDuplicatesCounterDataUseCase. The class name says UserDataInteractor, but
 * the module method it calls is provideDuplicatesCounterDataUseCase.
 */
public final class DuplicatesModule_ProvideDuplicatesCounterDataUseCaseFactory implements Factory<GetDuplicatesCounterDataUseCase> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideDuplicatesCounterDataUseCaseFactory(DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public GetDuplicatesCounterDataUseCase get() {
    // Every get() produces a new use case unless the component scopes this binding.
    return provideDuplicatesCounterDataUseCase(module, dependenciesProvider.get());
  }

  /**
   * Keep this method name in step with references elsewhere in the component, since it differs
   * from the module method name.
   */
  public static GetDuplicatesCounterDataUseCase provideDuplicatesCounterDataUseCase(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // A null use case is rejected here rather than reaching injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideDuplicatesCounterDataUseCase(dependencies));
  }
}
