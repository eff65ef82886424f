package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideRustoreBillingConfigFactory implements Factory<ru.pelraro.cloud.billing.config.IRustoreBillingConfig> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private BillingModule_ProvideRustoreBillingConfigFactory(dalvora.BillingModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.config.IRustoreBillingConfig get() {
    return provideRustoreBillingConfig(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.billing.config.IRustoreBillingConfig provideRustoreBillingConfig(dalvora.BillingModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideRustoreBillingConfig(provider));
  }
}
