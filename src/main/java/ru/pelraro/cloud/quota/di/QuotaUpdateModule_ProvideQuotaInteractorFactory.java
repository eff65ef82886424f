package ru.pelraro.cloud.quota.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuotaUpdateModule_ProvideQuotaInteractorFactory implements Factory<ru.pelraro.cloud.quota.interactor.QuotaInteractor> {
  private final ru.pelraro.cloud.quota.di.QuotaUpdateModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.quota.repository.UserQuotaRepository> userQuotaRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider2Provider;

  private QuotaUpdateModule_ProvideQuotaInteractorFactory(ru.pelraro.cloud.quota.di.QuotaUpdateModule module, dagger.internal.Provider<ru.pelraro.cloud.quota.repository.UserQuotaRepository> userQuotaRepositoryProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider2Provider) {
    this.module = module;
    this.userQuotaRepositoryProvider = userQuotaRepositoryProvider;
    this.providerProvider = providerProvider;
    this.provider2Provider = provider2Provider;
  }

  @Override
  public ru.pelraro.cloud.quota.interactor.QuotaInteractor get() {
    return provideQuotaInteractor(module, userQuotaRepositoryProvider.get(), providerProvider.get(), provider2Provider.get());
  }

  public static ru.pelraro.cloud.quota.interactor.QuotaInteractor provideQuotaInteractor(ru.pelraro.cloud.quota.di.QuotaUpdateModule instance, ru.pelraro.cloud.quota.repository.UserQuotaRepository userQuotaRepository, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider2) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuotaInteractor(userQuotaRepository, provider, provider2));
  }
}
