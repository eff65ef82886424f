/*
 * Builds a TimeoutConfigurationInterceptor by resolving a remote-parameters provider and a
 * CoroutineScope and passing both to HttpClientBaseModule.provideTimeoutConfigurationInterceptor.
 * get() pulls the two inputs from their providers and hands them to the static method. Callers
 * that already hold the values can call the static method directly. A null result from the module
 * is turned into a NullPointerException by Dagger's Preconditions.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.network.interceptors.TimeoutConfigurationInterceptor;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class HttpClientBaseModule_ProvideTimeoutConfigurationInterceptorFactory implements Factory<TimeoutConfigurationInterceptor> {
  private final HttpClientBaseModule module;

  /**
   * Only the outer provider is resolved. The interceptor receives the inner provider itself, so
   * RemoteParams are read later by whoever holds it, not at construction.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private HttpClientBaseModule_ProvideTimeoutConfigurationInterceptorFactory(
      HttpClientBaseModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public TimeoutConfigurationInterceptor get() {
    // The scope is fetched after the remote-params provider, since Java evaluates arguments left
    // to right. If the first get() throws, the second is never called.
    return provideTimeoutConfigurationInterceptor(module, remoteParamsProvider.get(), scopeProvider.get());
  }

  public static TimeoutConfigurationInterceptor provideTimeoutConfigurationInterceptor(
      HttpClientBaseModule instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeoutConfigurationInterceptor(remoteParamsProvider, scope));
  }
}
