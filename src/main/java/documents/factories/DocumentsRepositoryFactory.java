/*
 * Assembles a DocumentsRepository from six dependencies by delegating to
 * DocumentsModule.provideDocumentsRepository. get() asks each provider for its value, from the
 * context first to the automatic albums repository last, and forwards them by position to the
 * static helper. The helper checks the module's result for null. The remote data source and node
 * id repository parameters are the same types that DocumentsRemoteDataSourceFactory and
 * NodeIdRepositoryFactory produce.
 */
package documents.factories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository;
import ru.pelraro.cloud.di.module.documents.DocumentsModule;
import ru.pelraro.cloud.documents.repo.DocumentsRepository;
import ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource;
import ru.pelraro.cloud.repositories.files.FilesRepository;
import ru.pelraro.cloud.repositories.nodeid.NodeIdRepository;
import ru.pelraro.cloud.utils.UserAgentProvider;

public final class DocumentsRepositoryFactory implements Factory<DocumentsRepository> {
  private final DocumentsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DocumentsRemoteDataSource> remoteDataSourceProvider;

  private final Provider<NodeIdRepository> nodeIdRepositoryProvider;

  private final Provider<FilesRepository> filesRepositoryProvider;

  /**
   * This field is a Provider of a UserAgentProvider, despite its name, so get() must call it once
   * to obtain the UserAgentProvider itself.
   */
  private final Provider<UserAgentProvider> userAgentProvider;

  private final Provider<AutomaticAlbumsRepository> automaticAlbumsRepositoryProvider;

  private DocumentsRepositoryFactory(DocumentsModule module, Provider<Context> contextProvider,
      Provider<DocumentsRemoteDataSource> remoteDataSourceProvider,
      Provider<NodeIdRepository> nodeIdRepositoryProvider,
      Provider<FilesRepository> filesRepositoryProvider,
      Provider<UserAgentProvider> userAgentProvider,
      Provider<AutomaticAlbumsRepository> automaticAlbumsRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.nodeIdRepositoryProvider = nodeIdRepositoryProvider;
    this.filesRepositoryProvider = filesRepositoryProvider;
    this.userAgentProvider = userAgentProvider;
    this.automaticAlbumsRepositoryProvider = automaticAlbumsRepositoryProvider;
  }

  @Override
  public DocumentsRepository get() {
    // All six dependencies are resolved before the module is called, so if any provider throws,
    // the module method is never reached.
    return provideDocumentsRepository(module, contextProvider.get(), remoteDataSourceProvider.get(), nodeIdRepositoryProvider.get(), filesRepositoryProvider.get(), userAgentProvider.get(), automaticAlbumsRepositoryProvider.get());
  }

  public static DocumentsRepository provideDocumentsRepository(DocumentsModule instance,
      Context context, DocumentsRemoteDataSource remoteDataSource,
      NodeIdRepository nodeIdRepository, FilesRepository filesRepository,
      UserAgentProvider userAgentProvider,
      AutomaticAlbumsRepository automaticAlbumsRepository) {
    // A null from the module becomes a NullPointerException, so callers of get() never receive a
    // null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsRepository(context, remoteDataSource, nodeIdRepository, filesRepository, userAgentProvider, automaticAlbumsRepository));
  }
}
