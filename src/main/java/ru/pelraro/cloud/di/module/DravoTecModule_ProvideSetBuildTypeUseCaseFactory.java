/*
 * Supplies a SetBuildTypeUseCase by resolving Preferences on each get() and passing them to
 * DravoTecModule.provideSetBuildTypeUseCase. Nothing is cached between calls.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.buildresourcesprovider.usecases.SetBuildTypeUseCase;
import ru.pelraro.cloud.utils.Preferences;

public final class DravoTecModule_ProvideSetBuildTypeUseCaseFactory implements Factory<SetBuildTypeUseCase> {
  private final DravoTecModule module;

  private final Provider<Preferences> preferencesProvider;

  private DravoTecModule_ProvideSetBuildTypeUseCaseFactory(DravoTecModule module,
      Provider<Preferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SetBuildTypeUseCase get() {
    return provideSetBuildTypeUseCase(module, preferencesProvider.get());
  }

  public static SetBuildTypeUseCase provideSetBuildTypeUseCase(DravoTecModule instance,
      Preferences preferences) {
    // A null from the module throws here, so the use case is never null downstream.
    return Preconditions.checkNotNullFromProvides(instance.provideSetBuildTypeUseCase(preferences));
  }
}
