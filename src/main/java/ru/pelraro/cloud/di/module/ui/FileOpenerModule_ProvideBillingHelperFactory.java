package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOpenerModule_ProvideBillingHelperFactory implements Factory<ru.pelraro.cloud.ui.fileopener.home.openers.BillingHelper> {
  private final ru.pelraro.cloud.di.module.ui.FileOpenerModule module;

  private final dagger.internal.Provider<team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase> getSaasBillingInfoUseCaseProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private FileOpenerModule_ProvideBillingHelperFactory(ru.pelraro.cloud.di.module.ui.FileOpenerModule module, dagger.internal.Provider<team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase> getSaasBillingInfoUseCaseProvider, dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider) {
    this.module = module;
    this.getSaasBillingInfoUseCaseProvider = getSaasBillingInfoUseCaseProvider;
    this.viewerConfigProviderProvider = viewerConfigProviderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileopener.home.openers.BillingHelper get() {
    return provideBillingHelper(module, getSaasBillingInfoUseCaseProvider.get(), viewerConfigProviderProvider.get(), preferencesProvider.get());
  }

  public static ru.pelraro.cloud.ui.fileopener.home.openers.BillingHelper provideBillingHelper(ru.pelraro.cloud.di.module.ui.FileOpenerModule instance, team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase getSaasBillingInfoUseCase, ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider viewerConfigProvider, ru.pelraro.cloud.utils.Preferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingHelper(getSaasBillingInfoUseCase, viewerConfigProvider, preferences));
  }
}
