package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.documents.domain.DocumentImagesInteractor;

/**
 * Factory for DocumentImagesInteractor with no dependencies beyond the module.
 */
public final class InteractorsModule_ProvideDocumentImagesInteractorFactory implements Factory<DocumentImagesInteractor> {
  private final InteractorsModule module;

  private InteractorsModule_ProvideDocumentImagesInteractorFactory(InteractorsModule module) {
    this.module = module;
  }

  @Override
  public DocumentImagesInteractor get() {
    return provideDocumentImagesInteractor(module);
  }

  public static DocumentImagesInteractor provideDocumentImagesInteractor(InteractorsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentImagesInteractor());
  }
}
