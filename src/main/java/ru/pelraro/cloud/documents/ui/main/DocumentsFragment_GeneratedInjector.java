/*
 * Declares the call that injects a DocumentsFragment instance.
 */
package ru.pelraro.cloud.documents.ui.main;

public interface DocumentsFragment_GeneratedInjector {
  void injectDocumentsFragment(
      DocumentsFragment documentsFragment);
}
