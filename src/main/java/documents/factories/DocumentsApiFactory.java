/*
 * Supplies DocumentsApi instances under Dagger's Factory contract by handing construction to
 * DocumentsModule. get() takes the processor, service and features API from their providers, in
 * that order, and passes them to the static provideDocumentsApi. That method calls the module and
 * throws a NullPointerException if the module returns null. Nothing is cached here, so every get()
 * calls the module again.
 */
package documents.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.api.retrofit.DocumentsService;
import ru.pelraro.cloud.data.api.retrofit.FeaturesApi;
import ru.pelraro.cloud.di.module.documents.DocumentsModule;
import ru.pelraro.cloud.documents.domain.DocumentsProcessor;
import ru.pelraro.cloud.documents.repo.net.DocumentsApi;

public final class DocumentsApiFactory implements Factory<DocumentsApi> {
  private final DocumentsModule module;

  private final Provider<DocumentsProcessor> processorProvider;

  private final Provider<DocumentsService> serviceProvider;

  private final Provider<FeaturesApi> featuresApiProvider;

  private DocumentsApiFactory(DocumentsModule module,
      Provider<DocumentsProcessor> processorProvider, Provider<DocumentsService> serviceProvider,
      Provider<FeaturesApi> featuresApiProvider) {
    this.module = module;
    this.processorProvider = processorProvider;
    this.serviceProvider = serviceProvider;
    this.featuresApiProvider = featuresApiProvider;
  }

  @Override
  public DocumentsApi get() {
    // Dependencies are resolved at each request rather than in the constructor, so any sharing
    // depends on how each provider is scoped.
    return provideDocumentsApi(module, processorProvider.get(), serviceProvider.get(), featuresApiProvider.get());
  }

  public static DocumentsApi provideDocumentsApi(DocumentsModule instance,
      DocumentsProcessor processor, DocumentsService service, FeaturesApi featuresApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsApi(processor, service, featuresApi));
  }
}
