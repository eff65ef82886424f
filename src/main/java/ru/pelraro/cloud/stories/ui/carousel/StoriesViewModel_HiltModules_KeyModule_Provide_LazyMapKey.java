package ru.pelraro.cloud.stories.ui.carousel;

/**
 * Class name used as a lazy map key.
 */
public final class StoriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same key string as the binds module's key, so both entries refer to the same view model class.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.stories.ui.carousel.StoriesViewModel";
}
