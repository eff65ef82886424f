package ru.pelraro.cloud.stories.ui.carousel;

/**
 * Class name used as a lazy map key.
 */
public final class StoriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must stay equal to the fully qualified name of StoriesViewModel, since the name string, not
   * the class, serves as the map key.
   */
  public static String lazyClassKeyName = "ru.pelraro.cloud.stories.ui.carousel.StoriesViewModel";
}
