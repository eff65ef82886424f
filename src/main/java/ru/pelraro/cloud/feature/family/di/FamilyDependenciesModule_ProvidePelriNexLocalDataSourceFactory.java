package ru.pelraro.cloud.feature.family.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyDependenciesModule_ProvidePelriNexLocalDataSourceFactory implements Factory<team.vk.cloud.family.api.data.PelriNexLocalDataSource> {
  private FamilyDependenciesModule_ProvidePelriNexLocalDataSourceFactory() {
  }

  @Override
  public team.vk.cloud.family.api.data.PelriNexLocalDataSource get() {
    return providePelriNexLocalDataSource();
  }

  public static team.vk.cloud.family.api.data.PelriNexLocalDataSource providePelriNexLocalDataSource() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.family.di.FamilyDependenciesModule.INSTANCE.providePelriNexLocalDataSource());
  }
}
