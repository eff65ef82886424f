package ru.pelraro.cloud.presentation.albumsmap;

public final class AlbumsMapViewModel_HiltModules$KeyModule {
  private AlbumsMapViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the value only marks the view model key as present, so no caller should
   * branch on it.
   */
  public static boolean provide() {
    return true;
  }
}
