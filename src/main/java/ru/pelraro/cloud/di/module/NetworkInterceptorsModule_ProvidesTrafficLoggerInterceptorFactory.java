/*
 * Supplies the TrafficLoggerInterceptor from
 * NetworkInterceptorsModule.createTrafficLoggerInterceptor. get() resolves the remote-parameters
 * provider and passes it to the static method, which does the module call and the null check. A
 * null interceptor fails with NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.api.TrafficLoggerInterceptor;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class NetworkInterceptorsModule_ProvidesTrafficLoggerInterceptorFactory implements Factory<TrafficLoggerInterceptor> {
  private final NetworkInterceptorsModule module;

  /**
   * The outer get() returns the inner provider, not RemoteParams, so the interceptor can read
   * current parameters whenever it runs.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private NetworkInterceptorsModule_ProvidesTrafficLoggerInterceptorFactory(
      NetworkInterceptorsModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public TrafficLoggerInterceptor get() {
    return providesTrafficLoggerInterceptor(module, remoteParamsProvider.get());
  }

  public static TrafficLoggerInterceptor providesTrafficLoggerInterceptor(
      NetworkInterceptorsModule instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Static so callers holding the inner provider can build the interceptor without this factory
    // instance.
    return Preconditions.checkNotNullFromProvides(instance.createTrafficLoggerInterceptor(remoteParamsProvider));
  }
}
