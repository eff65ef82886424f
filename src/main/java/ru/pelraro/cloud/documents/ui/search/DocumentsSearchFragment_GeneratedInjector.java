/*
 * Declares the call that injects dependencies into a DocumentsSearchFragment.
 */
package ru.pelraro.cloud.documents.ui.search;

public interface DocumentsSearchFragment_GeneratedInjector {
  void injectDocumentsSearchFragment(DocumentsSearchFragment documentsSearchFragment);
}
