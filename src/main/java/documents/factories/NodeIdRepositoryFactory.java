/*
 * Wraps a NodeIdRemoteDataSource into a NodeIdRepository through
 * DocumentsModule.provideNodeIdRepository. get() resolves the data source first and then calls the
 * static helper, which rejects a null module result with a NullPointerException. The repository
 * built here is one of the inputs DocumentsRepositoryFactory requires, so this step sits between
 * the node id data source and the documents repository.
 */
package documents.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.sources.nodeid.NodeIdRemoteDataSource;
import ru.pelraro.cloud.di.module.documents.DocumentsModule;
import ru.pelraro.cloud.repositories.nodeid.NodeIdRepository;

public final class NodeIdRepositoryFactory implements Factory<NodeIdRepository> {
  private final DocumentsModule module;

  private final Provider<NodeIdRemoteDataSource> nodeIdRemoteDataSourceProvider;

  private NodeIdRepositoryFactory(DocumentsModule module,
      Provider<NodeIdRemoteDataSource> nodeIdRemoteDataSourceProvider) {
    this.module = module;
    this.nodeIdRemoteDataSourceProvider = nodeIdRemoteDataSourceProvider;
  }

  @Override
  public NodeIdRepository get() {
    return provideNodeIdRepository(module, nodeIdRemoteDataSourceProvider.get());
  }

  public static NodeIdRepository provideNodeIdRepository(DocumentsModule instance,
      NodeIdRemoteDataSource nodeIdRemoteDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideNodeIdRepository(nodeIdRemoteDataSource));
  }
}
