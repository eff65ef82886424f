package ru.pelraro.cloud.di.module.documents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsModule_ProvideDocumentsApiFactory implements Factory<ru.pelraro.cloud.documents.repo.net.DocumentsApi> {
  private final ru.pelraro.cloud.di.module.documents.DocumentsModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.documents.domain.DocumentsProcessor> documentsProcessorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.DocumentsService> documentsServiceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.FeaturesApi> featuresApiProvider;

  private DocumentsModule_ProvideDocumentsApiFactory(ru.pelraro.cloud.di.module.documents.DocumentsModule module, dagger.internal.Provider<ru.pelraro.cloud.documents.domain.DocumentsProcessor> documentsProcessorProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.DocumentsService> documentsServiceProvider, dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.FeaturesApi> featuresApiProvider) {
    this.module = module;
    this.documentsProcessorProvider = documentsProcessorProvider;
    this.documentsServiceProvider = documentsServiceProvider;
    this.featuresApiProvider = featuresApiProvider;
  }

  @Override
  public ru.pelraro.cloud.documents.repo.net.DocumentsApi get() {
    return provideDocumentsApi(module, documentsProcessorProvider.get(), documentsServiceProvider.get(), featuresApiProvider.get());
  }

  public static ru.pelraro.cloud.documents.repo.net.DocumentsApi provideDocumentsApi(ru.pelraro.cloud.di.module.documents.DocumentsModule instance, ru.pelraro.cloud.documents.domain.DocumentsProcessor documentsProcessor, ru.pelraro.cloud.data.api.retrofit.DocumentsService documentsService, ru.pelraro.cloud.data.api.retrofit.FeaturesApi featuresApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsApi(documentsProcessor, documentsService, featuresApi));
  }
}
