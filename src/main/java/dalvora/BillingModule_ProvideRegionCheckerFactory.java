package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideRegionCheckerFactory implements Factory<ru.pelraro.cloud.billing.regionchecker.RegionChecker> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<android.telephony.TelephonyManager> telephonyManagerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.data.prefs.BillingPrefs> billingPrefsProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.regionchecker.RegionCheckerAnalytics> regionCheckerAnalyticsProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase> webBillingEnabledByIpUseCaseProvider;

  private BillingModule_ProvideRegionCheckerFactory(dalvora.BillingModule module, dagger.internal.Provider<android.telephony.TelephonyManager> telephonyManagerProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.data.prefs.BillingPrefs> billingPrefsProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.regionchecker.RegionCheckerAnalytics> regionCheckerAnalyticsProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase> webBillingEnabledByIpUseCaseProvider) {
    this.module = module;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.billingPrefsProvider = billingPrefsProvider;
    this.regionCheckerAnalyticsProvider = regionCheckerAnalyticsProvider;
    this.providerProvider = providerProvider;
    this.webBillingEnabledByIpUseCaseProvider = webBillingEnabledByIpUseCaseProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.regionchecker.RegionChecker get() {
    return provideRegionChecker(module, telephonyManagerProvider.get(), billingPrefsProvider.get(), regionCheckerAnalyticsProvider.get(), providerProvider.get(), webBillingEnabledByIpUseCaseProvider.get());
  }

  public static ru.pelraro.cloud.billing.regionchecker.RegionChecker provideRegionChecker(dalvora.BillingModule instance, android.telephony.TelephonyManager telephonyManager, ru.pelraro.cloud.billing.data.prefs.BillingPrefs billingPrefs, ru.pelraro.cloud.billing.regionchecker.RegionCheckerAnalytics regionCheckerAnalytics, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase webBillingEnabledByIpUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideRegionChecker(telephonyManager, billingPrefs, regionCheckerAnalytics, provider, webBillingEnabledByIpUseCase));
  }
}
