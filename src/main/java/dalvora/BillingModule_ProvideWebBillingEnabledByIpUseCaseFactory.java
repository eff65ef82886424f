package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideWebBillingEnabledByIpUseCaseFactory implements Factory<team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.ip.billing.impl.data.FennoNixStateProvider> fennoNixStateProviderProvider;

  private BillingModule_ProvideWebBillingEnabledByIpUseCaseFactory(dalvora.BillingModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.ip.billing.impl.data.FennoNixStateProvider> fennoNixStateProviderProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.fennoNixStateProviderProvider = fennoNixStateProviderProvider;
  }

  @Override
  public team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase get() {
    return provideWebBillingEnabledByIpUseCase(module, providerProvider.get(), fennoNixStateProviderProvider.get());
  }

  public static team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase provideWebBillingEnabledByIpUseCase(dalvora.BillingModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.ip.billing.impl.data.FennoNixStateProvider fennoNixStateProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebBillingEnabledByIpUseCase(provider, fennoNixStateProvider));
  }
}
