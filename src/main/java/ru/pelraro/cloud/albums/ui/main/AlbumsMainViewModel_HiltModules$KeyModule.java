package ru.pelraro.cloud.albums.ui.main;

/**
 * Holder for the key of the view model whose name it carries; it has no instances.
 */
public final class AlbumsMainViewModel_HiltModules$KeyModule {
  private AlbumsMainViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true.
   */
  public static boolean provide() {
    return true;
  }
}
