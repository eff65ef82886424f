package ru.pelraro.cloud.albums.ui.people.grid;

/**
 * Holder for the key of the view model whose name it carries; it has no instances.
 */
public final class FaceGridViewModel_HiltModules$KeyModule {
  private FaceGridViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true.
   */
  public static boolean provide() {
    return true;
  }
}
