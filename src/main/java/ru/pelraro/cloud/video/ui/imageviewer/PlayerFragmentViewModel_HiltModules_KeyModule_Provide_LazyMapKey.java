/*
 * Holds the view model class name that the key module's lazy key uses.
 */
package ru.pelraro.cloud.video.ui.imageviewer;

public final class PlayerFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.video.ui.imageviewer.PlayerFragmentViewModel";
}
