/*
 * Declares the single method through which DocumentAlbumFragmentBase.inject passes the fragment to
 * its component.
 */
package ru.pelraro.cloud.documents.ui.album;

public interface DocumentAlbumFragment_GeneratedInjector {
  void injectDocumentAlbumFragment(DocumentAlbumFragment fragment);
}
