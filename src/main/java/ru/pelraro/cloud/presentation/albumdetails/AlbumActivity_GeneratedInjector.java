/*
 * Injection entry point that AlbumActivityBase casts its component to in order to inject an
 * AlbumActivity.
 */
package ru.pelraro.cloud.presentation.albumdetails;

public interface AlbumActivity_GeneratedInjector {
  void injectAlbumActivity(AlbumActivity albumActivity);
}
