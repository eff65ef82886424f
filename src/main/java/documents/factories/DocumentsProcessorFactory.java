/*
 * Builds a DocumentsProcessor by passing the FeaturesApi from its provider to
 * DocumentsModule.provideDocumentsProcessor. The static method can be called without a factory
 * instance. Like get(), it throws a NullPointerException when the module returns null, and it
 * caches nothing, so each get() asks the module again.
 */
package documents.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.data.api.retrofit.FeaturesApi;
import ru.pelraro.cloud.di.module.documents.DocumentsModule;
import ru.pelraro.cloud.documents.domain.DocumentsProcessor;

public final class DocumentsProcessorFactory implements Factory<DocumentsProcessor> {
  private final DocumentsModule module;

  private final Provider<FeaturesApi> featuresApiProvider;

  private DocumentsProcessorFactory(DocumentsModule module,
      Provider<FeaturesApi> featuresApiProvider) {
    this.module = module;
    this.featuresApiProvider = featuresApiProvider;
  }

  @Override
  public DocumentsProcessor get() {
    return provideDocumentsProcessor(module, featuresApiProvider.get());
  }

  public static DocumentsProcessor provideDocumentsProcessor(DocumentsModule instance,
      FeaturesApi featuresApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentsProcessor(featuresApi));
  }
}
