package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideOverQuotaBillingHandlerFactory implements Factory<ru.pelraro.cloud.billing.overquota.OverQuotaBillingHandler> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<dagger.Lazy<ru.pelraro.cloud.overquota.OverquotaHelper>> lazyProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private BillingModule_ProvideOverQuotaBillingHandlerFactory(dalvora.BillingModule module, dagger.internal.Provider<dagger.Lazy<ru.pelraro.cloud.overquota.OverquotaHelper>> lazyProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.lazyProvider = lazyProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.overquota.OverQuotaBillingHandler get() {
    return provideOverQuotaBillingHandler(module, lazyProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.billing.overquota.OverQuotaBillingHandler provideOverQuotaBillingHandler(dalvora.BillingModule instance, dagger.Lazy<ru.pelraro.cloud.overquota.OverquotaHelper> lazy, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideOverQuotaBillingHandler(lazy, provider));
  }
}
