/*
 * Builds the OverQuotaBillingHandler through BillingModule. The OverquotaHelper is passed as a
 * Lazy and the remote parameters as the app's provider wrapper, so neither underlying object is
 * created while the handler is being built. get() prepares both and calls the static method, which
 * makes the module call and applies the null check.
 */
package dalvora;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.overquota.OverQuotaBillingHandler;
import ru.pelraro.cloud.overquota.OverquotaHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class OverQuotaBillingHandlerFactory implements Factory<OverQuotaBillingHandler> {
  private final BillingModule module;

  private final Provider<OverquotaHelper> overquotaHelperProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private OverQuotaBillingHandlerFactory(BillingModule module,
      Provider<OverquotaHelper> overquotaHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  public static OverQuotaBillingHandler provideOverQuotaBillingHandler(BillingModule module,
      Lazy<OverquotaHelper> overquotaHelperLazy,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsLazy) {
    // checkNotNullFromProvides throws if the module returns no handler.
    return Preconditions.checkNotNullFromProvides(module.provideOverQuotaBillingHandler(overquotaHelperLazy, remoteParamsLazy));
  }

  @Override
  public OverQuotaBillingHandler get() {
    // DoubleCheck.lazy wraps the helper provider. The OverquotaHelper is created on the first
    // Lazy.get(), and that same instance is returned on later calls.
    return provideOverQuotaBillingHandler(module, DoubleCheck.lazy(overquotaHelperProvider), remoteParamsProvider.get());
  }
}
