package ru.pelraro.cloud.overquota.dialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OverQuotaDialogModule_ProvideOverQuotaDialogHelperFactory implements Factory<ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController> overquotaPipelineControllerProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private OverQuotaDialogModule_ProvideOverQuotaDialogHelperFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController> overquotaPipelineControllerProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider) {
    this.providerProvider = providerProvider;
    this.preferencesProvider = preferencesProvider;
    this.billingProvider = billingProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.overquotaPipelineControllerProvider = overquotaPipelineControllerProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
  }

  @Override
  public ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper get() {
    return provideOverQuotaDialogHelper(providerProvider.get(), preferencesProvider.get(), billingProvider.get(), overquotaHelperProvider.get(), overquotaPipelineControllerProvider.get(), sourceAccessGateProvider.get());
  }

  public static ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper provideOverQuotaDialogHelper(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.utils.Preferences preferences, ru.pelraro.cloud.billing.Billing billing, ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController overquotaPipelineController, access.SourceAccessGate sourceAccessGate) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.overquota.dialog.OverQuotaDialogModule.INSTANCE.provideOverQuotaDialogHelper(provider, preferences, billing, overquotaHelper, overquotaPipelineController, sourceAccessGate));
  }
}
