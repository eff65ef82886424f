/*
 * Supplies a BetaInfoHelper for dependency injection: get() draws a BetaDataService, a
 * CoroutineScope and a RemoteParams provider from its injected providers and passes them, with the
 * module, to provideBetaInfoHelper, which calls the module's createBetaInfoHelper.
 */
package beta.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.beta.BetaDataService;
import ru.pelraro.cloud.beta.BetaInfoHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class BetaInfoHelperFactory implements Factory<BetaInfoHelper> {
  private final BetaModule module;

  private final Provider<BetaDataService> betaDataServiceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Written fully qualified because the imported dagger Provider already holds the short name; the
   * helper receives this provider object itself, not a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private BetaInfoHelperFactory(BetaModule module,
      Provider<BetaDataService> betaDataServiceProvider, Provider<CoroutineScope> scopeProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.betaDataServiceProvider = betaDataServiceProvider;
    this.scopeProvider = scopeProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public BetaInfoHelper get() {
    return provideBetaInfoHelper(module, betaDataServiceProvider.get(), scopeProvider.get(), remoteParamsProvider.get());
  }

  public static BetaInfoHelper provideBetaInfoHelper(BetaModule instance,
      BetaDataService betaDataService, CoroutineScope scope,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so no
    // null helper reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.createBetaInfoHelper(betaDataService, scope, remoteParams));
  }
}
