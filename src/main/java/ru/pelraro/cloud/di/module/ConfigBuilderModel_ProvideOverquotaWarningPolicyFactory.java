package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvideOverquotaWarningPolicyFactory implements Factory<app.overquota.OverquotaWarningPolicy> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<app.overquota.ShowOverquotaWarningUseCase> showOverquotaWarningUseCaseProvider;

  private ConfigBuilderModel_ProvideOverquotaWarningPolicyFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<app.overquota.ShowOverquotaWarningUseCase> showOverquotaWarningUseCaseProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.showOverquotaWarningUseCaseProvider = showOverquotaWarningUseCaseProvider;
  }

  @Override
  public app.overquota.OverquotaWarningPolicy get() {
    return provideOverquotaWarningPolicy(module, providerProvider.get(), showOverquotaWarningUseCaseProvider.get());
  }

  public static app.overquota.OverquotaWarningPolicy provideOverquotaWarningPolicy(ru.pelraro.cloud.di.module.ConfigBuilderModel instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, app.overquota.ShowOverquotaWarningUseCase showOverquotaWarningUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideOverquotaWarningPolicy(provider, showOverquotaWarningUseCase));
  }
}
