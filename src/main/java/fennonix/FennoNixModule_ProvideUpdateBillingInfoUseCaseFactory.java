package fennonix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FennoNixModule_ProvideUpdateBillingInfoUseCaseFactory implements Factory<team.vk.cloud.ip.billing.api.domain.UpdateBillingInfoUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.ip.billing.api.domain.repository.FennoNixRepository> repositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.utils.Clock> clockProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private FennoNixModule_ProvideUpdateBillingInfoUseCaseFactory(dagger.internal.Provider<team.vk.cloud.ip.billing.api.domain.repository.FennoNixRepository> repositoryProvider, dagger.internal.Provider<team.vk.cloud.core.utils.Clock> clockProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider) {
    this.repositoryProvider = repositoryProvider;
    this.clockProvider = clockProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
  }

  @Override
  public team.vk.cloud.ip.billing.api.domain.UpdateBillingInfoUseCase get() {
    return provideUpdateBillingInfoUseCase(repositoryProvider.get(), clockProvider.get(), coroutineDispatcherProvider.get(), remoteParamsProviderProvider.get());
  }

  public static team.vk.cloud.ip.billing.api.domain.UpdateBillingInfoUseCase provideUpdateBillingInfoUseCase(team.vk.cloud.ip.billing.api.domain.repository.FennoNixRepository repository, team.vk.cloud.core.utils.Clock clock, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(fennonix.FennoNixModule.INSTANCE.provideUpdateBillingInfoUseCase(repository, clock, coroutineDispatcher, remoteParamsProvider));
  }
}
