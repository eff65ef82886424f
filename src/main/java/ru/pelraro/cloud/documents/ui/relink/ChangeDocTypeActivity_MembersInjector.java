/*
 * Fills a ChangeDocTypeActivity's documentsInteractor field: injectMembers reads the stored
 * provider once per call and writes the value through injectDocumentsInteractor.
 */
package ru.pelraro.cloud.documents.ui.relink;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.documents.domain.DocumentsInteractor;

public final class ChangeDocTypeActivity_MembersInjector implements MembersInjector<ChangeDocTypeActivity> {
  private final Provider<DocumentsInteractor> documentsInteractorProvider;

  private ChangeDocTypeActivity_MembersInjector(
      Provider<DocumentsInteractor> documentsInteractorProvider) {
    this.documentsInteractorProvider = documentsInteractorProvider;
  }

  @Override
  public void injectMembers(ChangeDocTypeActivity instance) {
    // A fresh get() happens on every injection; instance sharing depends on the provider's
    // binding.
    injectDocumentsInteractor(instance, documentsInteractorProvider.get());
  }

  public static void injectDocumentsInteractor(ChangeDocTypeActivity instance,
      DocumentsInteractor documentsInteractor) {
    instance.documentsInteractor = documentsInteractor;
  }
}
