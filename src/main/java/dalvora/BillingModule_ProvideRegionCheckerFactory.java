package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideRegionCheckerFactory implements Factory<ru.pelraro.cloud.billing.regionchecker.RegionChecker> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<android.telephony.TelephonyManager> telephonyManagerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase> webBillingEnabledByIpUseCaseProvider;

  private BillingModule_ProvideRegionCheckerFactory(dalvora.BillingModule module, dagger.internal.Provider<android.telephony.TelephonyManager> telephonyManagerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider, dagger.internal.Provider<team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase> webBillingEnabledByIpUseCaseProvider) {
    this.module = module;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
    this.webBillingEnabledByIpUseCaseProvider = webBillingEnabledByIpUseCaseProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.regionchecker.RegionChecker get() {
    return provideRegionChecker(module, telephonyManagerProvider.get(), remoteParamsProviderProvider.get(), webBillingEnabledByIpUseCaseProvider.get());
  }

  public static ru.pelraro.cloud.billing.regionchecker.RegionChecker provideRegionChecker(dalvora.BillingModule instance, android.telephony.TelephonyManager telephonyManager, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider, team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase webBillingEnabledByIpUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideRegionChecker(telephonyManager, remoteParamsProvider, webBillingEnabledByIpUseCase));
  }
}
