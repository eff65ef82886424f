package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOpenerModule_ProvideR7FileOpenerFactory implements Factory<ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener> {
  private final ru.pelraro.cloud.di.module.ui.FileOpenerModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi> iR7OfficeFeatureApiProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.BillingHelper> billingHelperProvider;

  private final dagger.internal.Provider<userpayment.UserBillingStatus> userBillingStatusProvider;

  private FileOpenerModule_ProvideR7FileOpenerFactory(ru.pelraro.cloud.di.module.ui.FileOpenerModule module, dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider, dagger.internal.Provider<team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi> iR7OfficeFeatureApiProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.BillingHelper> billingHelperProvider, dagger.internal.Provider<userpayment.UserBillingStatus> userBillingStatusProvider) {
    this.module = module;
    this.viewerConfigProviderProvider = viewerConfigProviderProvider;
    this.iR7OfficeFeatureApiProvider = iR7OfficeFeatureApiProvider;
    this.providerProvider = providerProvider;
    this.billingHelperProvider = billingHelperProvider;
    this.userBillingStatusProvider = userBillingStatusProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener get() {
    return provideR7FileOpener(module, viewerConfigProviderProvider.get(), iR7OfficeFeatureApiProvider.get(), providerProvider.get(), billingHelperProvider.get(), userBillingStatusProvider.get());
  }

  public static ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener provideR7FileOpener(ru.pelraro.cloud.di.module.ui.FileOpenerModule instance, ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider viewerConfigProvider, team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi iR7OfficeFeatureApi, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.ui.fileopener.home.openers.BillingHelper billingHelper, userpayment.UserBillingStatus userBillingStatus) {
    return Preconditions.checkNotNullFromProvides(instance.provideR7FileOpener(viewerConfigProvider, iR7OfficeFeatureApi, provider, billingHelper, userBillingStatus));
  }
}
