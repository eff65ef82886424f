package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelBindingsModule_ProvideCleanupAvailabilityFactory implements Factory<ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private GarreRelBindingsModule_ProvideCleanupAvailabilityFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider) {
    this.providerProvider = providerProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability get() {
    return provideCleanupAvailability(providerProvider.get(), overquotaHelperProvider.get());
  }

  public static ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability provideCleanupAvailability(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelBindingsModule.INSTANCE.provideCleanupAvailability(provider, overquotaHelper));
  }
}
