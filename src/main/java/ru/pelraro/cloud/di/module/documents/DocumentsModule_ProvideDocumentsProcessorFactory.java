package ru.pelraro.cloud.di.module.documents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsModule_ProvideDocumentsProcessorFactory implements Factory<ru.pelraro.cloud.documents.domain.DocumentsProcessor> {
  private final ru.pelraro.cloud.di.module.documents.DocumentsModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.FeaturesApi> featuresApiProvider;

  private DocumentsModule_ProvideDocumentsProcessorFactory(ru.pelraro.cloud.di.module.documents.DocumentsModule module, dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.FeaturesApi> featuresApiProvider) {
    this.module = module;
    this.featuresApiProvider = featuresApiProvider;
  }

  @Override
  public ru.pelraro.cloud.documents.domain.DocumentsProcessor get() {
    return provideDocumentsProcessor(module, featuresApiProvider.get());
  }

  public static ru.pelraro.cloud.documents.domain.DocumentsProcessor provideDocumentsProcessor(ru.pelraro.cloud.di.module.documents.DocumentsModule instance, ru.pelraro.cloud.data.api.retrofit.FeaturesApi featuresApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsProcessor(featuresApi));
  }
}
