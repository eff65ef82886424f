package ru.pelraro.cloud.album.v2;

/**
 * Returns a constant; its presence, not its value, registers the view model key.
 */
public final class AlbumDetailsViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private AlbumDetailsViewModel_HiltModules$KeyModule() {
  }
}
