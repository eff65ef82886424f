package ru.pelraro.cloud.stories.ui.carousel;

/**
 * Holder for a single static provider that always returns true; the class has no state and cannot
 * be instantiated.
 */
public final class StoriesViewModel_HiltModules$KeyModule {
  public static boolean provide() {
    return true;
  }

  private StoriesViewModel_HiltModules$KeyModule() {
  }
}
