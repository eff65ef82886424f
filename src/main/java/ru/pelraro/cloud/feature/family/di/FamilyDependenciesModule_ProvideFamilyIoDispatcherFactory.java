package ru.pelraro.cloud.feature.family.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyDependenciesModule_ProvideFamilyIoDispatcherFactory implements Factory<kotlinx.coroutines.CoroutineDispatcher> {
  private FamilyDependenciesModule_ProvideFamilyIoDispatcherFactory() {
  }

  @Override
  public kotlinx.coroutines.CoroutineDispatcher get() {
    return provideFamilyIoDispatcher();
  }

  public static kotlinx.coroutines.CoroutineDispatcher provideFamilyIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.family.di.FamilyDependenciesModule.INSTANCE.provideFamilyIoDispatcher());
  }
}
