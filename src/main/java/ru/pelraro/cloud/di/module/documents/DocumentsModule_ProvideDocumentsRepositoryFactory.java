package ru.pelraro.cloud.di.module.documents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsModule_ProvideDocumentsRepositoryFactory implements Factory<ru.pelraro.cloud.documents.repo.DocumentsRepository> {
  private final ru.pelraro.cloud.di.module.documents.DocumentsModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource> documentsRemoteDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.repositories.nodeid.NodeIdRepository> nodeIdRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.repositories.files.FilesRepository> filesRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository> automaticAlbumsRepositoryProvider;

  private DocumentsModule_ProvideDocumentsRepositoryFactory(ru.pelraro.cloud.di.module.documents.DocumentsModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource> documentsRemoteDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.repositories.nodeid.NodeIdRepository> nodeIdRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.repositories.files.FilesRepository> filesRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository> automaticAlbumsRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.documentsRemoteDataSourceProvider = documentsRemoteDataSourceProvider;
    this.nodeIdRepositoryProvider = nodeIdRepositoryProvider;
    this.filesRepositoryProvider = filesRepositoryProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
    this.automaticAlbumsRepositoryProvider = automaticAlbumsRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.documents.repo.DocumentsRepository get() {
    return provideDocumentsRepository(module, contextProvider.get(), documentsRemoteDataSourceProvider.get(), nodeIdRepositoryProvider.get(), filesRepositoryProvider.get(), userAgentProviderProvider.get(), automaticAlbumsRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.documents.repo.DocumentsRepository provideDocumentsRepository(ru.pelraro.cloud.di.module.documents.DocumentsModule instance, android.content.Context context, ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource documentsRemoteDataSource, ru.pelraro.cloud.repositories.nodeid.NodeIdRepository nodeIdRepository, ru.pelraro.cloud.repositories.files.FilesRepository filesRepository, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider, ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository automaticAlbumsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsRepository(context, documentsRemoteDataSource, nodeIdRepository, filesRepository, userAgentProvider, automaticAlbumsRepository));
  }
}
