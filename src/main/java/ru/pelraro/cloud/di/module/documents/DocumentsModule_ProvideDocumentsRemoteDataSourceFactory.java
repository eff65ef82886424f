package ru.pelraro.cloud.di.module.documents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsModule_ProvideDocumentsRemoteDataSourceFactory implements Factory<ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource> {
  private final ru.pelraro.cloud.di.module.documents.DocumentsModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.DocumentsService> documentsServiceProvider;

  private DocumentsModule_ProvideDocumentsRemoteDataSourceFactory(ru.pelraro.cloud.di.module.documents.DocumentsModule module, dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.DocumentsService> documentsServiceProvider) {
    this.module = module;
    this.documentsServiceProvider = documentsServiceProvider;
  }

  @Override
  public ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource get() {
    return provideDocumentsRemoteDataSource(module, documentsServiceProvider.get());
  }

  public static ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource provideDocumentsRemoteDataSource(ru.pelraro.cloud.di.module.documents.DocumentsModule instance, ru.pelraro.cloud.data.api.retrofit.DocumentsService documentsService) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsRemoteDataSource(documentsService));
  }
}
