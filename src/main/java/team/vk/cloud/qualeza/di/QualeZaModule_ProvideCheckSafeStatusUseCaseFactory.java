package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QualeZaModule_ProvideCheckSafeStatusUseCaseFactory implements Factory<team.vk.cloud.qualeza.domain.QualeZaCheckStatusEnabledUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.qualeza.data.QualeZaRemoteConfig> qualeZaRemoteConfigProvider;

  private QualeZaModule_ProvideCheckSafeStatusUseCaseFactory(dagger.internal.Provider<team.vk.cloud.qualeza.data.QualeZaRemoteConfig> qualeZaRemoteConfigProvider) {
    this.qualeZaRemoteConfigProvider = qualeZaRemoteConfigProvider;
  }

  @Override
  public team.vk.cloud.qualeza.domain.QualeZaCheckStatusEnabledUseCase get() {
    return provideCheckSafeStatusUseCase(qualeZaRemoteConfigProvider.get());
  }

  public static team.vk.cloud.qualeza.domain.QualeZaCheckStatusEnabledUseCase provideCheckSafeStatusUseCase(team.vk.cloud.qualeza.data.QualeZaRemoteConfig qualeZaRemoteConfig) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.qualeza.di.QualeZaModule.INSTANCE.provideCheckSafeStatusUseCase(qualeZaRemoteConfig));
  }
}
