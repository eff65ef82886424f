package ru.pelraro.cloud.feature.family.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyDependenciesModule_ProvideCreateRegularFolderUseCaseFactory implements Factory<team.vk.cloud.family.api.domain.CreateRegularFolderUseCase> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private FamilyDependenciesModule_ProvideCreateRegularFolderUseCaseFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider) {
    this.contextProvider = contextProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public team.vk.cloud.family.api.domain.CreateRegularFolderUseCase get() {
    return provideCreateRegularFolderUseCase(contextProvider.get(), userAgentProviderProvider.get());
  }

  public static team.vk.cloud.family.api.domain.CreateRegularFolderUseCase provideCreateRegularFolderUseCase(android.content.Context context, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.family.di.FamilyDependenciesModule.INSTANCE.provideCreateRegularFolderUseCase(context, userAgentProvider));
  }
}
