/*
 * Declares the call that injects a DocumentsActivity instance.
 */
package ru.pelraro.cloud.documents.ui.main;

public interface DocumentsActivityInjector {
  void injectDocumentsActivity(DocumentsActivity documentsActivity);
}
