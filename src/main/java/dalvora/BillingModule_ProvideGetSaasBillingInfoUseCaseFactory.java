package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideGetSaasBillingInfoUseCaseFactory implements Factory<team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<team.vk.cloud.saas.billing.data.SaasBillingInfoRepository> saasBillingInfoRepositoryProvider;

  private BillingModule_ProvideGetSaasBillingInfoUseCaseFactory(dalvora.BillingModule module, dagger.internal.Provider<team.vk.cloud.saas.billing.data.SaasBillingInfoRepository> saasBillingInfoRepositoryProvider) {
    this.module = module;
    this.saasBillingInfoRepositoryProvider = saasBillingInfoRepositoryProvider;
  }

  @Override
  public team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase get() {
    return provideGetSaasBillingInfoUseCase(module, saasBillingInfoRepositoryProvider.get());
  }

  public static team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase provideGetSaasBillingInfoUseCase(dalvora.BillingModule instance, team.vk.cloud.saas.billing.data.SaasBillingInfoRepository saasBillingInfoRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetSaasBillingInfoUseCase(saasBillingInfoRepository));
  }
}
