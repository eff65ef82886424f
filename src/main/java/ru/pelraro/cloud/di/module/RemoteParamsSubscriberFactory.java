/*
 * Builds a RemoteParamsSubscriber through RemoteConfigModule from a CoroutineScope and the core
 * Provider of RemoteParams. get() resolves both Provider fields at call time and passes them to
 * the static create. create calls the module and turns a null result into a NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class RemoteParamsSubscriberFactory implements Factory<RemoteParamsSubscriber> {
  private final RemoteConfigModule module;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private RemoteParamsSubscriberFactory(RemoteConfigModule module,
      Provider<CoroutineScope> scopeProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.scopeProvider = scopeProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  public static RemoteParamsSubscriber create(RemoteConfigModule module,
      CoroutineScope scopeProvider,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(module.providesRemoteParamsSubscriber(scopeProvider, remoteParamsProvider));
  }

  @Override
  public RemoteParamsSubscriber get() {
    // The scope is fetched before the RemoteParams wrapper; the wrapper is passed on without being
    // called, so RemoteParams is not read here.
    return create(module, scopeProvider.get(), remoteParamsProvider.get());
  }
}
