package ru.pelraro.cloud.presentation.albums_map;

/**
 * Key module for AlbumsTransitViewModel; provide() always returns true.
 */
public final class AlbumsTransitViewModel_HiltModules$KeyModule {
  public static boolean provide() {return true;}

  private AlbumsTransitViewModel_HiltModules$KeyModule() {
  }
}
