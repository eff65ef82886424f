package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualeZaModule_ProvideShouldShowSafeInfoblockUseCaseFactory implements Factory<team.vk.cloud.qualeza.domain.ShouldShowSafeInfoblockUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.qualeza.data.QualeZaRemoteConfig> qualeZaRemoteConfigProvider;

  private final dagger.internal.Provider<team.vk.cloud.qualeza.di.QualeZaDependencies> qualeZaDependenciesProvider;

  private QualeZaModule_ProvideShouldShowSafeInfoblockUseCaseFactory(dagger.internal.Provider<team.vk.cloud.qualeza.data.QualeZaRemoteConfig> qualeZaRemoteConfigProvider, dagger.internal.Provider<team.vk.cloud.qualeza.di.QualeZaDependencies> qualeZaDependenciesProvider) {
    this.qualeZaRemoteConfigProvider = qualeZaRemoteConfigProvider;
    this.qualeZaDependenciesProvider = qualeZaDependenciesProvider;
  }

  @Override
  public team.vk.cloud.qualeza.domain.ShouldShowSafeInfoblockUseCase get() {
    return provideShouldShowSafeInfoblockUseCase(qualeZaRemoteConfigProvider.get(), qualeZaDependenciesProvider.get());
  }

  public static team.vk.cloud.qualeza.domain.ShouldShowSafeInfoblockUseCase provideShouldShowSafeInfoblockUseCase(team.vk.cloud.qualeza.data.QualeZaRemoteConfig qualeZaRemoteConfig, team.vk.cloud.qualeza.di.QualeZaDependencies qualeZaDependencies) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.qualeza.di.QualeZaModule.INSTANCE.provideShouldShowSafeInfoblockUseCase(qualeZaRemoteConfig, qualeZaDependencies));
  }
}
