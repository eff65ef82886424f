package beta.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BetaModule_CreateBetaInfoHelperFactory implements Factory<ru.pelraro.cloud.beta.BetaInfoHelper> {
  private final beta.di.BetaModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.beta.BetaDataService> betaDataServiceProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private BetaModule_CreateBetaInfoHelperFactory(beta.di.BetaModule module, dagger.internal.Provider<ru.pelraro.cloud.beta.BetaDataService> betaDataServiceProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.betaDataServiceProvider = betaDataServiceProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.beta.BetaInfoHelper get() {
    return createBetaInfoHelper(module, betaDataServiceProvider.get(), coroutineScopeProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.beta.BetaInfoHelper createBetaInfoHelper(beta.di.BetaModule instance, ru.pelraro.cloud.beta.BetaDataService betaDataService, kotlinx.coroutines.CoroutineScope coroutineScope, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.createBetaInfoHelper(betaDataService, coroutineScope, provider));
  }
}
