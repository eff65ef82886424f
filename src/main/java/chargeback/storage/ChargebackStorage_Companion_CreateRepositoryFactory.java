/*
 * Builds a ChargebackConfig for injection from a RemoteParams source and a ChargebackConfigParser.
 * get() resolves both providers on each call and passes the values to the static createRepository,
 * which delegates to ChargebackStorage.Companion. The static form lets a caller build the config
 * without holding a factory.
 */
package chargeback.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import app.chargeback.config.ChargebackConfigParser;
import app.chargeback.domain.ChargebackConfig;

public final class ChargebackStorage_Companion_CreateRepositoryFactory implements Factory<ChargebackConfig> {
  /**
   * The outer Provider is Dagger's. The inner one is the app's own provider type, which is handed
   * on without being resolved here.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<ChargebackConfigParser> sourceProvider;

  private ChargebackStorage_Companion_CreateRepositoryFactory(Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<ChargebackConfigParser> sourceProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public ChargebackConfig get() {
    return createRepository(remoteParamsProvider.get(), sourceProvider.get());
  }

  public static ChargebackConfig createRepository(team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams,
      ChargebackConfigParser source) {
    // A null from the companion method throws here instead of reaching an injection site.
    return Preconditions.checkNotNullFromProvides(ChargebackStorage.Companion.createRepository(remoteParams, source));
  }
}
