package ru.pelraro.cloud.gallery.v2;

/**
 * Holds no state; the private constructor blocks instantiation.
 */
public final class GalleryViewModel_HiltModules$KeyModule {
  private GalleryViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true, so the key binding is always present.
   */
  public static boolean provide() {
    return true;
  }
}
