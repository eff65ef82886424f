/*
 * Sets DocumentEmptyActivity's documentsApi field from one Dagger provider, calling get() on each
 * injectMembers call.
 */
package ru.pelraro.cloud.documents.ui.album;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.documents.repo.net.DocumentsApi;

public final class DocumentEmptyActivity_MembersInjector implements MembersInjector<DocumentEmptyActivity> {
  private final Provider<DocumentsApi> documentsApiProvider;

  private DocumentEmptyActivity_MembersInjector(Provider<DocumentsApi> documentsApiProvider) {
    this.documentsApiProvider = documentsApiProvider;
  }

  @Override
  public void injectMembers(DocumentEmptyActivity instance) {
    injectDocumentsApi(instance, documentsApiProvider.get());
  }

  /**
   * Static, so the field can be set alone. It assigns without a null check and overwrites any
   * earlier value.
   */
  public static void injectDocumentsApi(DocumentEmptyActivity instance,
      DocumentsApi documentsApi) {
    instance.documentsApi = documentsApi;
  }
}
