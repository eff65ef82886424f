package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideSynolioUserQuotaServiceFactory implements Factory<ru.pelraro.cloud.synolio.SynolioUserQuotaService> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController> overquotaPipelineControllerProvider;

  private SynolioModule_ProvideSynolioUserQuotaServiceFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController> overquotaPipelineControllerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.overquotaPipelineControllerProvider = overquotaPipelineControllerProvider;
  }

  @Override
  public ru.pelraro.cloud.synolio.SynolioUserQuotaService get() {
    return provideSynolioUserQuotaService(module, providerProvider.get(), overquotaHelperProvider.get(), overquotaPipelineControllerProvider.get());
  }

  public static ru.pelraro.cloud.synolio.SynolioUserQuotaService provideSynolioUserQuotaService(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController overquotaPipelineController) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynolioUserQuotaService(provider, overquotaHelper, overquotaPipelineController));
  }
}
