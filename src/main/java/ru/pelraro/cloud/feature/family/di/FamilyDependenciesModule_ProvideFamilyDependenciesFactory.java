package ru.pelraro.cloud.feature.family.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyDependenciesModule_ProvideFamilyDependenciesFactory implements Factory<team.vk.cloud.family.impl.common.dependencies.FamilyDependencies> {
  private final dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider;

  private final dagger.internal.Provider<team.vk.cloud.family.api.domain.CreateRegularFolderUseCase> createRegularFolderUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.family.api.data.PelriNexLocalDataSource> pelriNexLocalDataSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider4Provider;

  private FamilyDependenciesModule_ProvideFamilyDependenciesFactory(dagger.internal.Provider<retrofit2.Retrofit> retrofitProvider, dagger.internal.Provider<team.vk.cloud.family.api.domain.CreateRegularFolderUseCase> createRegularFolderUseCaseProvider, dagger.internal.Provider<team.vk.cloud.family.api.data.PelriNexLocalDataSource> pelriNexLocalDataSourceProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider4Provider) {
    this.retrofitProvider = retrofitProvider;
    this.createRegularFolderUseCaseProvider = createRegularFolderUseCaseProvider;
    this.pelriNexLocalDataSourceProvider = pelriNexLocalDataSourceProvider;
    this.providerProvider = providerProvider;
    this.provider4Provider = provider4Provider;
  }

  @Override
  public team.vk.cloud.family.impl.common.dependencies.FamilyDependencies get() {
    return provideFamilyDependencies(retrofitProvider.get(), createRegularFolderUseCaseProvider.get(), pelriNexLocalDataSourceProvider.get(), providerProvider.get(), provider4Provider.get());
  }

  public static team.vk.cloud.family.impl.common.dependencies.FamilyDependencies provideFamilyDependencies(retrofit2.Retrofit retrofit, team.vk.cloud.family.api.domain.CreateRegularFolderUseCase createRegularFolderUseCase, team.vk.cloud.family.api.data.PelriNexLocalDataSource pelriNexLocalDataSource, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider4) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.family.di.FamilyDependenciesModule.INSTANCE.provideFamilyDependencies(retrofit, createRegularFolderUseCase, pelriNexLocalDataSource, provider, provider4));
  }
}
