package ru.pelraro.cloud.feature.belveria;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BelveRiaDependenciesModule_Companion_ProvideBelveRiaDependenciesImplFactory implements Factory<ru.pelraro.cloud.feature.belveria.BelveRiaDependenciesImpl> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.android_utils.time.TimeProvider> timeProviderProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private BelveRiaDependenciesModule_Companion_ProvideBelveRiaDependenciesImplFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, dagger.internal.Provider<ru.pelraro.android_utils.time.TimeProvider> timeProviderProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider) {
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.timeProviderProvider = timeProviderProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.belveria.BelveRiaDependenciesImpl get() {
    return provideBelveRiaDependenciesImpl(contextProvider.get(), providerProvider.get(), overquotaHelperProvider.get(), timeProviderProvider.get(), sourceAccessGateProvider.get());
  }

  public static ru.pelraro.cloud.feature.belveria.BelveRiaDependenciesImpl provideBelveRiaDependenciesImpl(android.content.Context context, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, ru.pelraro.android_utils.time.TimeProvider timeProvider, access.SourceAccessGate sourceAccessGate) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.belveria.BelveRiaDependenciesModule.Companion.provideBelveRiaDependenciesImpl(context, provider, overquotaHelper, timeProvider, sourceAccessGate));
  }
}
