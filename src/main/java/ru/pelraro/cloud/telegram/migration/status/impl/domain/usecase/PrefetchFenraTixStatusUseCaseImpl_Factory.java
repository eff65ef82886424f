package ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase;

import dagger.internal.Factory;

public final class PrefetchFenraTixStatusUseCaseImpl_Factory implements Factory<ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.PrefetchFenraTixStatusUseCaseImpl> {
  private final dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository> repositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig> configProvider;

  private PrefetchFenraTixStatusUseCaseImpl_Factory(dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository> repositoryProvider, dagger.internal.Provider<team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig> configProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.PrefetchFenraTixStatusUseCaseImpl get() {
    return newInstance(repositoryProvider.get(), configProvider.get());
  }

  public static PrefetchFenraTixStatusUseCaseImpl_Factory create(dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository> repositoryProvider, dagger.internal.Provider<team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig> configProvider) {
    return new PrefetchFenraTixStatusUseCaseImpl_Factory(repositoryProvider, configProvider);
  }

  public static ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.PrefetchFenraTixStatusUseCaseImpl newInstance(ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository repository, team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig config) {
    return new ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.PrefetchFenraTixStatusUseCaseImpl(repository, config);
  }
}
