/*
 * Supplies an EmptyStateUseCase by calling provideEmptyStateUseCase on the stored EmptyStateModule
 * each time get() runs, and needs no other dependency.
 */
package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.ui.emptystate.usecase.EmptyStateUseCase;

public final class EmptyStateModule_ProvideEmptyStateUseCaseFactory implements Factory<EmptyStateUseCase> {
  private final EmptyStateModule module;

  private EmptyStateModule_ProvideEmptyStateUseCaseFactory(EmptyStateModule module) {
    this.module = module;
  }

  @Override
  public EmptyStateUseCase get() {
    return provideEmptyStateUseCase(module);
  }

  public static EmptyStateUseCase provideEmptyStateUseCase(EmptyStateModule instance) {
    // A null from the module throws here, so callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideEmptyStateUseCase());
  }
}
