package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideRefreshSaasBillingInfoUseCaseFactory implements Factory<team.vk.cloud.saas.billing.domain.usecases.RefreshSaasBillingInfoUseCase> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<team.vk.cloud.saas.billing.data.SaasBillingInfoRepository> saasBillingInfoRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.repositories.userinfo.UserInfoRepository> userInfoRepositoryProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private final dagger.internal.Provider<team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics> saasBillingTechAnalyticsProvider;

  private BillingModule_ProvideRefreshSaasBillingInfoUseCaseFactory(dalvora.BillingModule module, dagger.internal.Provider<team.vk.cloud.saas.billing.data.SaasBillingInfoRepository> saasBillingInfoRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, dagger.internal.Provider<ru.pelraro.cloud.repositories.userinfo.UserInfoRepository> userInfoRepositoryProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider, dagger.internal.Provider<team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics> saasBillingTechAnalyticsProvider) {
    this.module = module;
    this.saasBillingInfoRepositoryProvider = saasBillingInfoRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.saasBillingTechAnalyticsProvider = saasBillingTechAnalyticsProvider;
  }

  @Override
  public team.vk.cloud.saas.billing.domain.usecases.RefreshSaasBillingInfoUseCase get() {
    return provideRefreshSaasBillingInfoUseCase(module, saasBillingInfoRepositoryProvider.get(), preferencesProvider.get(), userInfoRepositoryProvider.get(), coroutineScopeProvider.get(), coroutineDispatcherProvider.get(), saasBillingTechAnalyticsProvider.get());
  }

  public static team.vk.cloud.saas.billing.domain.usecases.RefreshSaasBillingInfoUseCase provideRefreshSaasBillingInfoUseCase(dalvora.BillingModule instance, team.vk.cloud.saas.billing.data.SaasBillingInfoRepository saasBillingInfoRepository, ru.pelraro.cloud.utils.Preferences preferences, ru.pelraro.cloud.repositories.userinfo.UserInfoRepository userInfoRepository, kotlinx.coroutines.CoroutineScope coroutineScope, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher, team.vk.cloud.saas.billing.domain.SaasBillingTechAnalytics saasBillingTechAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshSaasBillingInfoUseCase(saasBillingInfoRepository, preferences, userInfoRepository, coroutineScope, coroutineDispatcher, saasBillingTechAnalytics));
  }
}
