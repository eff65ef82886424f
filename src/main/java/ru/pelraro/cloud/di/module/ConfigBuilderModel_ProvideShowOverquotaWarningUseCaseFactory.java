package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvideShowOverquotaWarningUseCaseFactory implements Factory<app.overquota.ShowOverquotaWarningUseCase> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider1Provider;

  private ConfigBuilderModel_ProvideShowOverquotaWarningUseCaseFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider1Provider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
  }

  @Override
  public app.overquota.ShowOverquotaWarningUseCase get() {
    return provideShowOverquotaWarningUseCase(module, providerProvider.get(), provider1Provider.get());
  }

  public static app.overquota.ShowOverquotaWarningUseCase provideShowOverquotaWarningUseCase(ru.pelraro.cloud.di.module.ConfigBuilderModel instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider1) {
    return Preconditions.checkNotNullFromProvides(instance.provideShowOverquotaWarningUseCase(provider, provider1));
  }
}
