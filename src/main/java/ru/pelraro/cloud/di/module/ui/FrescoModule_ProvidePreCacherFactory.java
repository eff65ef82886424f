package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrescoModule_ProvidePreCacherFactory implements Factory<ru.pelraro.cloud.utils.thumbs.adapter.PreCacher> {
  private final ru.pelraro.cloud.di.module.ui.FrescoModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher> frescoPreCacherProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider;

  private FrescoModule_ProvidePreCacherFactory(ru.pelraro.cloud.di.module.ui.FrescoModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher> frescoPreCacherProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider) {
    this.module = module;
    this.frescoPreCacherProvider = frescoPreCacherProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.thumbs.adapter.PreCacher get() {
    return providePreCacher(module, frescoPreCacherProvider.get(), thumbProcessorProvider.get());
  }

  public static ru.pelraro.cloud.utils.thumbs.adapter.PreCacher providePreCacher(ru.pelraro.cloud.di.module.ui.FrescoModule instance, ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher frescoPreCacher, ru.pelraro.cloud.utils.ThumbProcessor thumbProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.providePreCacher(frescoPreCacher, thumbProcessor));
  }
}
