package ru.pelraro.cloud.di.module.documents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentsModule_ProvideNodeIdRepositoryFactory implements Factory<ru.pelraro.cloud.repositories.nodeid.NodeIdRepository> {
  private final ru.pelraro.cloud.di.module.documents.DocumentsModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.data.sources.nodeid.NodeIdRemoteDataSource> nodeIdRemoteDataSourceProvider;

  private DocumentsModule_ProvideNodeIdRepositoryFactory(ru.pelraro.cloud.di.module.documents.DocumentsModule module, dagger.internal.Provider<ru.pelraro.cloud.data.sources.nodeid.NodeIdRemoteDataSource> nodeIdRemoteDataSourceProvider) {
    this.module = module;
    this.nodeIdRemoteDataSourceProvider = nodeIdRemoteDataSourceProvider;
  }

  @Override
  public ru.pelraro.cloud.repositories.nodeid.NodeIdRepository get() {
    return provideNodeIdRepository(module, nodeIdRemoteDataSourceProvider.get());
  }

  public static ru.pelraro.cloud.repositories.nodeid.NodeIdRepository provideNodeIdRepository(ru.pelraro.cloud.di.module.documents.DocumentsModule instance, ru.pelraro.cloud.data.sources.nodeid.NodeIdRemoteDataSource nodeIdRemoteDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideNodeIdRepository(nodeIdRemoteDataSource));
  }
}
