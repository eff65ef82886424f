/*
 * Builds a RemoteParamsFactory by asking the module each time get is called. get first takes the
 * current RemoteParams provider out of the injected Provider. It then passes the module and that
 * value to the static method, which delegates to provideRemoteParamsFactory and checks the result
 * for null.
 */
package team.vk.cloud.core.remoteconfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class RemoteParamsModule_ProvideRemoteParamsFactoryFactory implements Factory<RemoteParamsFactory> {
  private final RemoteParamsModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private RemoteParamsModule_ProvideRemoteParamsFactoryFactory(RemoteParamsModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public RemoteParamsFactory get() {
    // The dependency is looked up again on every call, and this class caches neither it nor the
    // factory that comes back.
    return provideRemoteParamsFactory(module, remoteParamsProvider.get());
  }

  public static RemoteParamsFactory provideRemoteParamsFactory(RemoteParamsModule instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteParamsFactory(remoteParamsProvider));
  }
}
