/*
 * Builds a RemoteNewPaymentUrlConfig on each get() call. It resolves the RemoteParams provider
 * handle and passes it, with the held DravoTecModule, to the module's
 * provideRemoteNewPaymentUrlConfig. A null result becomes a NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.remoteparams.newpaymenturlconfig.RemoteNewPaymentUrlConfig;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class DravoTecModule_ProvideRemoteNewPaymentUrlConfigFactory implements Factory<RemoteNewPaymentUrlConfig> {
  private final DravoTecModule module;

  /**
   * The outer Dagger provider yields the inner RemoteParams provider itself, so no RemoteParams
   * value is read while the config is built here.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private DravoTecModule_ProvideRemoteNewPaymentUrlConfigFactory(DravoTecModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public RemoteNewPaymentUrlConfig get() {
    // The module is called again on every call, and this factory caches nothing.
    return provideRemoteNewPaymentUrlConfig(this.module, this.remoteParamsProvider.get());
  }

  /**
   * Static, so code that already holds a module and the inner provider can build the config
   * without a factory instance.
   */
  public static RemoteNewPaymentUrlConfig provideRemoteNewPaymentUrlConfig(DravoTecModule instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteNewPaymentUrlConfig(remoteParams));
  }
}
