/*
 * Builds a ViewerConfigProvider through ViewerModule from the core Provider of RemoteParams alone.
 * get() resolves that wrapper from its Provider field, and create calls
 * provideViewerConfigProvider, throwing NullPointerException if it returns null.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class ViewerConfigProviderFactory implements Factory<ViewerConfigProvider> {
  private final ViewerModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private ViewerConfigProviderFactory(ViewerModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  public static ViewerConfigProvider create(ViewerModule module,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideViewerConfigProvider(remoteParamsProvider));
  }

  @Override
  public ViewerConfigProvider get() {
    // Only the wrapper is fetched; RemoteParams itself is not read while the config provider is
    // built.
    return create(module, remoteParamsProvider.get());
  }
}
