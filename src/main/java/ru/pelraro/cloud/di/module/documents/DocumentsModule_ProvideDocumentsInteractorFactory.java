package ru.pelraro.cloud.di.module.documents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsModule_ProvideDocumentsInteractorFactory implements Factory<ru.pelraro.cloud.documents.domain.DocumentsInteractor> {
  private final ru.pelraro.cloud.di.module.documents.DocumentsModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.documents.repo.net.DocumentsApi> documentsApiProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.documents.repo.DocumentsRepository> documentsRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.documents.domain.DocumentsProcessor> documentsProcessorProvider;

  private DocumentsModule_ProvideDocumentsInteractorFactory(ru.pelraro.cloud.di.module.documents.DocumentsModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.documents.repo.net.DocumentsApi> documentsApiProvider, dagger.internal.Provider<ru.pelraro.cloud.documents.repo.DocumentsRepository> documentsRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.documents.domain.DocumentsProcessor> documentsProcessorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.documentsApiProvider = documentsApiProvider;
    this.documentsRepositoryProvider = documentsRepositoryProvider;
    this.documentsProcessorProvider = documentsProcessorProvider;
  }

  @Override
  public ru.pelraro.cloud.documents.domain.DocumentsInteractor get() {
    return provideDocumentsInteractor(module, contextProvider.get(), documentsApiProvider.get(), documentsRepositoryProvider.get(), documentsProcessorProvider.get());
  }

  public static ru.pelraro.cloud.documents.domain.DocumentsInteractor provideDocumentsInteractor(ru.pelraro.cloud.di.module.documents.DocumentsModule instance, android.content.Context context, ru.pelraro.cloud.documents.repo.net.DocumentsApi documentsApi, ru.pelraro.cloud.documents.repo.DocumentsRepository documentsRepository, ru.pelraro.cloud.documents.domain.DocumentsProcessor documentsProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsInteractor(context, documentsApi, documentsRepository, documentsProcessor));
  }
}
