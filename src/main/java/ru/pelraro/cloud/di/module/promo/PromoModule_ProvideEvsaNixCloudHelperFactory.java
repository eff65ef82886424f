package ru.pelraro.cloud.di.module.promo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoModule_ProvideEvsaNixCloudHelperFactory implements Factory<ru.pelraro.cloud.evsanix.EvsaNixCloudHelper> {
  private final ru.pelraro.cloud.di.module.promo.PromoModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider;

  private final dagger.internal.Provider<access.AccessGate> accessGateProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider5Provider;

  private PromoModule_ProvideEvsaNixCloudHelperFactory(ru.pelraro.cloud.di.module.promo.PromoModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider, dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.uikit.config.ThemeProvider> themeProviderProvider, dagger.internal.Provider<access.AccessGate> accessGateProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider5Provider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.accessGateProvider = accessGateProvider;
    this.provider5Provider = provider5Provider;
  }

  @Override
  public ru.pelraro.cloud.evsanix.EvsaNixCloudHelper get() {
    return provideEvsaNixCloudHelper(module, providerProvider.get(), provider1Provider.get(), overquotaHelperProvider.get(), themeProviderProvider.get(), accessGateProvider.get(), provider5Provider.get());
  }

  public static ru.pelraro.cloud.evsanix.EvsaNixCloudHelper provideEvsaNixCloudHelper(ru.pelraro.cloud.di.module.promo.PromoModule instance, team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider1, ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, ru.pelraro.cloud.uikit.config.ThemeProvider themeProvider, access.AccessGate accessGate, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider5) {
    return Preconditions.checkNotNullFromProvides(instance.provideEvsaNixCloudHelper(provider, provider1, overquotaHelper, themeProvider, accessGate, provider5));
  }
}
