package ru.pelraro.cloud.utils.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsHelpersModule_ProvideToolbarHelperFactory implements Factory<ru.pelraro.cloud.utils.ToolbarHelper> {
  private final dagger.internal.Provider<ru.pelraro.cloud.utils.cache.fresco.ThumbBind> thumbBindProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.evsanix.EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.universalpromo.UniversalPromoHelper> universalPromoHelperProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider6Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.universalpromo.UniversalConfigProvider> universalConfigProviderProvider;

  private UtilsHelpersModule_ProvideToolbarHelperFactory(dagger.internal.Provider<ru.pelraro.cloud.utils.cache.fresco.ThumbBind> thumbBindProvider, dagger.internal.Provider<ru.pelraro.cloud.evsanix.EvsaNixCloudHelper> evsaNixCloudHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.universalpromo.UniversalPromoHelper> universalPromoHelperProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider6Provider, dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.universalpromo.UniversalConfigProvider> universalConfigProviderProvider) {
    this.thumbBindProvider = thumbBindProvider;
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.universalPromoHelperProvider = universalPromoHelperProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
    this.billingProvider = billingProvider;
    this.providerProvider = providerProvider;
    this.provider6Provider = provider6Provider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.universalConfigProviderProvider = universalConfigProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.ToolbarHelper get() {
    return provideToolbarHelper(thumbBindProvider.get(), evsaNixCloudHelperProvider.get(), universalPromoHelperProvider.get(), sourceAccessGateProvider.get(), billingProvider.get(), providerProvider.get(), provider6Provider.get(), overquotaHelperProvider.get(), universalConfigProviderProvider.get());
  }

  public static ru.pelraro.cloud.utils.ToolbarHelper provideToolbarHelper(ru.pelraro.cloud.utils.cache.fresco.ThumbBind thumbBind, ru.pelraro.cloud.evsanix.EvsaNixCloudHelper evsaNixCloudHelper, ru.pelraro.cloud.universalpromo.UniversalPromoHelper universalPromoHelper, access.SourceAccessGate sourceAccessGate, ru.pelraro.cloud.billing.Billing billing, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider6, ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, ru.pelraro.cloud.universalpromo.UniversalConfigProvider universalConfigProvider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.utils.di.UtilsHelpersModule.INSTANCE.provideToolbarHelper(thumbBind, evsaNixCloudHelper, universalPromoHelper, sourceAccessGate, billing, provider, provider6, overquotaHelper, universalConfigProvider));
  }
}
