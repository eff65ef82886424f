/*
 * Declares the single method that DocumentEmptyActivityBase calls on its component.
 */
package ru.pelraro.cloud.documents.ui.album;

public interface DocumentEmptyActivity_GeneratedInjector {
  void injectDocumentEmptyActivity(DocumentEmptyActivity documentEmptyActivity);
}
