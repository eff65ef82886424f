/*
 * Builds the IHuaweiBillingConfig from remote parameters through BillingModule. The remote
 * parameters arrive wrapped in the app's own provider type, and the module receives that wrapper
 * rather than a resolved RemoteParams.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.config.IHuaweiBillingConfig;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class HuaweiBillingConfigFactory implements Factory<IHuaweiBillingConfig> {
  private final BillingModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private HuaweiBillingConfigFactory(BillingModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  public static IHuaweiBillingConfig provideHuaweiBillingConfig(BillingModule module,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    // checkNotNullFromProvides throws if the module yields no config.
    return Preconditions.checkNotNullFromProvides(module.provideHuaweiBillingConfig(remoteParams));
  }

  @Override
  public IHuaweiBillingConfig get() {
    // remoteParamsProvider.get() returns only the wrapper, so no RemoteParams value is read at
    // this point.
    return provideHuaweiBillingConfig(module, remoteParamsProvider.get());
  }
}
