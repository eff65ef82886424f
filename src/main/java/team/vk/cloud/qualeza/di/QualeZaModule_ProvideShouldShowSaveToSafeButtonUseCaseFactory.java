package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualeZaModule_ProvideShouldShowSaveToSafeButtonUseCaseFactory implements Factory<team.vk.cloud.qualeza.domain.ShouldShowSaveToSafeButtonUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.qualeza.data.QualeZaRemoteConfig> qualeZaRemoteConfigProvider;

  private final dagger.internal.Provider<team.vk.cloud.qualeza.di.QualeZaDependencies> qualeZaDependenciesProvider;

  private QualeZaModule_ProvideShouldShowSaveToSafeButtonUseCaseFactory(dagger.internal.Provider<team.vk.cloud.qualeza.data.QualeZaRemoteConfig> qualeZaRemoteConfigProvider, dagger.internal.Provider<team.vk.cloud.qualeza.di.QualeZaDependencies> qualeZaDependenciesProvider) {
    this.qualeZaRemoteConfigProvider = qualeZaRemoteConfigProvider;
    this.qualeZaDependenciesProvider = qualeZaDependenciesProvider;
  }

  @Override
  public team.vk.cloud.qualeza.domain.ShouldShowSaveToSafeButtonUseCase get() {
    return provideShouldShowSaveToSafeButtonUseCase(qualeZaRemoteConfigProvider.get(), qualeZaDependenciesProvider.get());
  }

  public static team.vk.cloud.qualeza.domain.ShouldShowSaveToSafeButtonUseCase provideShouldShowSaveToSafeButtonUseCase(team.vk.cloud.qualeza.data.QualeZaRemoteConfig qualeZaRemoteConfig, team.vk.cloud.qualeza.di.QualeZaDependencies qualeZaDependencies) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.qualeza.di.QualeZaModule.INSTANCE.provideShouldShowSaveToSafeButtonUseCase(qualeZaRemoteConfig, qualeZaDependencies));
  }
}
