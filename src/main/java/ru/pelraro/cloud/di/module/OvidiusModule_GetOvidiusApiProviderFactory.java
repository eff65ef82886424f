/*
 * Produces a Provider of OvidiusApi, the project's own provider type rather than Dagger's. It
 * resolves a DravoTecProvider and an OkHttpClient and passes both to
 * OvidiusModule.provideOvidiusApi. A NullPointerException is thrown if the module returns null.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider;
import ru.pelraro.cloud.utils.ovidius.OvidiusApi;

import team.vk.cloud.core.arch.provider.Provider;

/**
 * Two Provider types meet here: the imported one is the value produced, while the
 * dagger.internal.Provider fields supply the inputs.
 */
public final class OvidiusModule_GetOvidiusApiProviderFactory implements Factory<Provider<OvidiusApi>> {
  private final OvidiusModule module;

  private final dagger.internal.Provider<DravoTecProvider> dravoTecProvider;

  private final dagger.internal.Provider<OkHttpClient> okHttpClientProvider;

  private OvidiusModule_GetOvidiusApiProviderFactory(OvidiusModule module,
      dagger.internal.Provider<DravoTecProvider> dravoTecProvider,
      dagger.internal.Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.dravoTecProvider = dravoTecProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Provider<OvidiusApi> get() {
    // Both inputs are resolved on every call, so each result is built from what those providers
    // return at that moment.
    return getOvidiusApiProvider(this.module, this.dravoTecProvider.get(), this.okHttpClientProvider.get());
  }

  public static Provider<OvidiusApi> getOvidiusApiProvider(OvidiusModule module,
      DravoTecProvider dravoTecProvider, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(module.provideOvidiusApi(dravoTecProvider, okHttpClient));
  }
}
