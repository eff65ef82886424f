/*
 * Builds the IRustoreBillingConfig from remote parameters through BillingModule. The module
 * receives the app's provider wrapper, not a resolved RemoteParams.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.config.IRustoreBillingConfig;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class RustoreBillingConfigFactory implements Factory<IRustoreBillingConfig> {
  private final BillingModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private RustoreBillingConfigFactory(BillingModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  public static IRustoreBillingConfig provideRustoreBillingConfig(BillingModule module,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // A null config from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRustoreBillingConfig(remoteParamsProvider));
  }

  @Override
  public IRustoreBillingConfig get() {
    // remoteParamsProvider.get() returns only the wrapper, so no RemoteParams value is read here.
    return provideRustoreBillingConfig(module, remoteParamsProvider.get());
  }
}
