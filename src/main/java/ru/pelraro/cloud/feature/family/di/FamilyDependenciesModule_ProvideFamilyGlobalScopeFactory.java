package ru.pelraro.cloud.feature.family.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyDependenciesModule_ProvideFamilyGlobalScopeFactory implements Factory<kotlinx.coroutines.CoroutineScope> {
  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private FamilyDependenciesModule_ProvideFamilyGlobalScopeFactory(dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public kotlinx.coroutines.CoroutineScope get() {
    return provideFamilyGlobalScope(coroutineScopeProvider.get());
  }

  public static kotlinx.coroutines.CoroutineScope provideFamilyGlobalScope(kotlinx.coroutines.CoroutineScope coroutineScope) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.family.di.FamilyDependenciesModule.INSTANCE.provideFamilyGlobalScope(coroutineScope));
  }
}
