package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrescoModule_ProvideFrescoPreCacherFactory implements Factory<ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher> {
  private final ru.pelraro.cloud.di.module.ui.FrescoModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider;

  private FrescoModule_ProvideFrescoPreCacherFactory(ru.pelraro.cloud.di.module.ui.FrescoModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.ThumbProcessor> thumbProcessorProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.thumbProcessorProvider = thumbProcessorProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher get() {
    return provideFrescoPreCacher(module, providerProvider.get(), thumbProcessorProvider.get());
  }

  public static ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher provideFrescoPreCacher(ru.pelraro.cloud.di.module.ui.FrescoModule instance, team.vk.cloud.core.arch.provider.Provider<imageloader.facade.ImageLoaderFacade> provider, ru.pelraro.cloud.utils.ThumbProcessor thumbProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.provideFrescoPreCacher(provider, thumbProcessor));
  }
}
