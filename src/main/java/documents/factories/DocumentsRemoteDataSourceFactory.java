/*
 * Produces DocumentsRemoteDataSource objects for Dagger. get() fetches a DocumentsService from its
 * provider and passes it through the static helper to
 * DocumentsModule.provideDocumentsRemoteDataSource. A null result from the module becomes a
 * NullPointerException, and no instance is kept between calls.
 */
package documents.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.api.retrofit.DocumentsService;
import ru.pelraro.cloud.di.module.documents.DocumentsModule;
import ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource;

public final class DocumentsRemoteDataSourceFactory implements Factory<DocumentsRemoteDataSource> {
  private final DocumentsModule module;

  private final Provider<DocumentsService> serviceProvider;

  private DocumentsRemoteDataSourceFactory(DocumentsModule module,
      Provider<DocumentsService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DocumentsRemoteDataSource get() {
    // The service is requested on every call, so the provider's own scoping decides whether data
    // sources share one service.
    return provideDocumentsRemoteDataSource(module, serviceProvider.get());
  }

  public static DocumentsRemoteDataSource provideDocumentsRemoteDataSource(DocumentsModule instance,
      DocumentsService service) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsRemoteDataSource(service));
  }
}
