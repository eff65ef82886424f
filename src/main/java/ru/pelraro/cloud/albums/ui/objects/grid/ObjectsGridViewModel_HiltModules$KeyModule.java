package ru.pelraro.cloud.albums.ui.objects.grid;

/**
 * Holder for the key of the view model whose name it carries; it has no instances.
 */
public final class ObjectsGridViewModel_HiltModules$KeyModule {
  private ObjectsGridViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true.
   */
  public static boolean provide() {
    return true;
  }
}
