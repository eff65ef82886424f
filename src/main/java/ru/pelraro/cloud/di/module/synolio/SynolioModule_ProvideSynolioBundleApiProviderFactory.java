package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideSynolioBundleApiProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<kotlettbundle.SynolioBundleApi>> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private SynolioModule_ProvideSynolioBundleApiProviderFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<okhttp3.OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<kotlettbundle.SynolioBundleApi> get() {
    return provideSynolioBundleApiProvider(module, okHttpClientProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<kotlettbundle.SynolioBundleApi> provideSynolioBundleApiProvider(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, okhttp3.OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynolioBundleApiProvider(okHttpClient));
  }
}
