package ru.pelraro.cloud.di.module.documents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsModule_ProvideRecognitionBannerStateManagerFactory implements Factory<ru.pelraro.cloud.documents.ui.main.RecognitionBannerStateManager> {
  private final ru.pelraro.cloud.di.module.documents.DocumentsModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.documents.domain.DocumentsProcessor> documentsProcessorProvider;

  private DocumentsModule_ProvideRecognitionBannerStateManagerFactory(ru.pelraro.cloud.di.module.documents.DocumentsModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.documents.domain.DocumentsProcessor> documentsProcessorProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.documentsProcessorProvider = documentsProcessorProvider;
  }

  @Override
  public ru.pelraro.cloud.documents.ui.main.RecognitionBannerStateManager get() {
    return provideRecognitionBannerStateManager(module, providerProvider.get(), documentsProcessorProvider.get());
  }

  public static ru.pelraro.cloud.documents.ui.main.RecognitionBannerStateManager provideRecognitionBannerStateManager(ru.pelraro.cloud.di.module.documents.DocumentsModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.documents.domain.DocumentsProcessor documentsProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecognitionBannerStateManager(provider, documentsProcessor));
  }
}
