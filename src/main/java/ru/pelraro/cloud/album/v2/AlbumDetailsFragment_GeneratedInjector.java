/*
 * Declares the one method Hilt calls to fill an AlbumDetailsFragment's injected fields.
 */
package ru.pelraro.cloud.album.v2;

public interface AlbumDetailsFragment_GeneratedInjector {
  void injectAlbumDetailsFragment(AlbumDetailsFragment albumDetailsFragment);
}
