package ru.pelraro.cloud.di.module.documents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsModule_ProvideFeaturesApiFactory implements Factory<ru.pelraro.cloud.data.api.retrofit.FeaturesApi> {
  private final ru.pelraro.cloud.di.module.documents.DocumentsModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.ListsApi>> providerProvider;

  private DocumentsModule_ProvideFeaturesApiFactory(ru.pelraro.cloud.di.module.documents.DocumentsModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.ListsApi>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.data.api.retrofit.FeaturesApi get() {
    return provideFeaturesApi(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.data.api.retrofit.FeaturesApi provideFeaturesApi(ru.pelraro.cloud.di.module.documents.DocumentsModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.albums.data.network.ListsApi> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeaturesApi(provider));
  }
}
