package team.vk.cloud.valletix.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ValleTixModule_ProvideValleTixFeatureApiFactory implements Factory<team.vk.cloud.valletix.api.ValleTixFeatureApi> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private ValleTixModule_ProvideValleTixFeatureApiFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.valletix.api.ValleTixFeatureApi get() {
    return provideValleTixFeatureApi(providerProvider.get());
  }

  public static team.vk.cloud.valletix.api.ValleTixFeatureApi provideValleTixFeatureApi(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.valletix.impl.di.ValleTixModule.INSTANCE.provideValleTixFeatureApi(provider));
  }
}
