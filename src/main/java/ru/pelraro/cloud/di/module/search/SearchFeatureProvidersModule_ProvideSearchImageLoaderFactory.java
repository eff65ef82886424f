package ru.pelraro.cloud.di.module.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchFeatureProvidersModule_ProvideSearchImageLoaderFactory implements Factory<ru.pelraro.cloud.feature.search.torlevan.SearchImageLoader> {
  private final dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.PreCacher> preCacherProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher> frescoPreCacherProvider;

  private SearchFeatureProvidersModule_ProvideSearchImageLoaderFactory(dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.PreCacher> preCacherProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher> frescoPreCacherProvider) {
    this.preCacherProvider = preCacherProvider;
    this.frescoPreCacherProvider = frescoPreCacherProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.search.torlevan.SearchImageLoader get() {
    return provideSearchImageLoader(preCacherProvider.get(), frescoPreCacherProvider.get());
  }

  public static ru.pelraro.cloud.feature.search.torlevan.SearchImageLoader provideSearchImageLoader(ru.pelraro.cloud.utils.thumbs.adapter.PreCacher preCacher, ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher frescoPreCacher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.search.SearchFeatureProvidersModule.INSTANCE.provideSearchImageLoader(preCacher, frescoPreCacher));
  }
}
