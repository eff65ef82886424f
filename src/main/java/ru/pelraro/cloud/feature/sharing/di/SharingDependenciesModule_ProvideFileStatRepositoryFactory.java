package ru.pelraro.cloud.feature.sharing.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharingDependenciesModule_ProvideFileStatRepositoryFactory implements Factory<ru.pelraro.cloud.repositories.metad.FileStatRepository> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private SharingDependenciesModule_ProvideFileStatRepositoryFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider) {
    this.contextProvider = contextProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.repositories.metad.FileStatRepository get() {
    return provideFileStatRepository(contextProvider.get(), userAgentProviderProvider.get());
  }

  public static ru.pelraro.cloud.repositories.metad.FileStatRepository provideFileStatRepository(android.content.Context context, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.sharing.di.SharingDependenciesModule.INSTANCE.provideFileStatRepository(context, userAgentProvider));
  }
}
