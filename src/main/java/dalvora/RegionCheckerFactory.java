/*
 * Constructs the RegionChecker through BillingModule from a TelephonyManager, a remote-parameters
 * provider wrapper and a WebBillingEnabledByIpUseCase. get() resolves the outer providers and
 * passes the wrapper on without resolving it. The static method then calls the module and rejects
 * a null checker.
 */
package dalvora;

import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.regionchecker.RegionChecker;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase;

public final class RegionCheckerFactory implements Factory<RegionChecker> {
  private final BillingModule module;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  /**
   * Yields the app's provider wrapper rather than a RemoteParams, so the module decides when the
   * parameters are read.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<WebBillingEnabledByIpUseCase> webBillingEnabledByIpUseCaseProvider;

  private RegionCheckerFactory(BillingModule module,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<WebBillingEnabledByIpUseCase> webBillingEnabledByIpUseCaseProvider) {
    this.module = module;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.webBillingEnabledByIpUseCaseProvider = webBillingEnabledByIpUseCaseProvider;
  }

  public static RegionChecker provideRegionChecker(BillingModule module,
      TelephonyManager telephonyManager,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      WebBillingEnabledByIpUseCase webBillingEnabledByIpUseCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideRegionChecker(telephonyManager, remoteParamsProvider, webBillingEnabledByIpUseCase));
  }

  @Override
  public RegionChecker get() {
    // Arguments are evaluated left to right, so the TelephonyManager is obtained first and the use
    // case last, and all three are obtained again on each call.
    return provideRegionChecker(module, telephonyManagerProvider.get(), remoteParamsProvider.get(), webBillingEnabledByIpUseCaseProvider.get());
  }
}
