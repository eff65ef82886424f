/*
 * Sets the dialog's documentsInteractor field. injectMembers asks documentsInteractorProvider for
 * a value on each call and passes it to the static setter. Other generated code can also call that
 * setter directly with an interactor it has already resolved, skipping the provider.
 */
package ru.pelraro.cloud.deeplink_popup.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.cloud.documents.domain.DocumentsInteractor;

public final class DocumentsRecognitionBottomSheetDialog_MembersInjector implements MembersInjector<DocumentsRecognitionBottomSheetDialog> {
  private final Provider<DocumentsInteractor> documentsInteractorProvider;

  public DocumentsRecognitionBottomSheetDialog_MembersInjector(
      Provider<DocumentsInteractor> documentsInteractorProvider) {
    this.documentsInteractorProvider = documentsInteractorProvider;
  }

  @Override
  public void injectMembers(DocumentsRecognitionBottomSheetDialog instance) {
    injectDocumentsInteractor(instance, documentsInteractorProvider.get());
  }

  public static void injectDocumentsInteractor(
      DocumentsRecognitionBottomSheetDialog instance, DocumentsInteractor documentsInteractor) {
    instance.documentsInteractor = documentsInteractor;
  }
}
