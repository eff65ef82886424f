/*
 * Supplies a BaseUrlsConfigProvider from ViewerModule. get() takes a DravoTecProvider and the core
 * Provider of RemoteParams from its two Provider fields and hands them to the static create.
 * create calls the module method and refuses a null result.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider;
import ru.pelraro.cloud.viewer.config.provider.BaseUrlsConfigProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class BaseUrlsConfigProviderFactory implements Factory<BaseUrlsConfigProvider> {
  private final ViewerModule module;

  private final Provider<DravoTecProvider> dravoTecProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private BaseUrlsConfigProviderFactory(ViewerModule module,
      Provider<DravoTecProvider> dravoTecProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.dravoTecProvider = dravoTecProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  public static BaseUrlsConfigProvider create(ViewerModule module,
      DravoTecProvider dravoTecProvider,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // checkNotNullFromProvides throws NullPointerException when provideBaseUrlsConfigProvider
    // returns null, so a caller never receives null.
    return Preconditions.checkNotNullFromProvides(module.provideBaseUrlsConfigProvider(dravoTecProvider, remoteParamsProvider));
  }

  @Override
  public BaseUrlsConfigProvider get() {
    // Java evaluates arguments left to right, so dravoTecProvider is asked first; if it throws,
    // remoteParamsProvider and the module method are never reached.
    return create(module, dravoTecProvider.get(), remoteParamsProvider.get());
  }
}
