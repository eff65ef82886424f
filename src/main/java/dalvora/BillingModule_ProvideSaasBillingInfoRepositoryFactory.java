package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideSaasBillingInfoRepositoryFactory implements Factory<team.vk.cloud.saas.billing.data.SaasBillingInfoRepository> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<billing.response.BillingResponseParser>> providerProvider;

  private BillingModule_ProvideSaasBillingInfoRepositoryFactory(dalvora.BillingModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<billing.response.BillingResponseParser>> providerProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.saas.billing.data.SaasBillingInfoRepository get() {
    return provideSaasBillingInfoRepository(module, preferencesProvider.get(), providerProvider.get());
  }

  public static team.vk.cloud.saas.billing.data.SaasBillingInfoRepository provideSaasBillingInfoRepository(dalvora.BillingModule instance, ru.pelraro.cloud.utils.Preferences preferences, team.vk.cloud.core.arch.provider.Provider<billing.response.BillingResponseParser> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSaasBillingInfoRepository(preferences, provider));
  }
}
