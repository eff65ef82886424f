/*
 * Supplies a BetaTransitionConfigProvider built by UtilsModule.provideBetaTransitionConfigProvider
 * from the app's Provider<RemoteParams>.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.beta.BetaTransitionConfigProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class UtilsModule_ProvideBetaTransitionConfigProviderFactory implements Factory<BetaTransitionConfigProvider> {
  private final UtilsModule module;

  /**
   * This is a provider of a provider. get() unwraps only the outer level, so the config provider
   * keeps a handle it can use to read RemoteParams whenever it needs them.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider;

  private UtilsModule_ProvideBetaTransitionConfigProviderFactory(UtilsModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProviderProvider) {
    this.module = module;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
  }

  @Override
  public BetaTransitionConfigProvider get() {
    return provideBetaTransitionConfigProvider(module, remoteParamsProviderProvider.get());
  }

  public static BetaTransitionConfigProvider provideBetaTransitionConfigProvider(UtilsModule instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBetaTransitionConfigProvider(remoteParamsProvider));
  }
}
