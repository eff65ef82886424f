/*
 * Declares the single method that DocumentAlbumActivityBase calls on its component.
 */
package ru.pelraro.cloud.documents.ui.album;

public interface DocumentAlbumActivity_GeneratedInjector {
  void injectDocumentAlbumActivity(DocumentAlbumActivity documentAlbumActivity);
}
