package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideHuaweiBillingConfigFactory implements Factory<ru.pelraro.cloud.billing.config.IHuaweiBillingConfig> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private BillingModule_ProvideHuaweiBillingConfigFactory(dalvora.BillingModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.config.IHuaweiBillingConfig get() {
    return provideHuaweiBillingConfig(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.billing.config.IHuaweiBillingConfig provideHuaweiBillingConfig(dalvora.BillingModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideHuaweiBillingConfig(provider));
  }
}
