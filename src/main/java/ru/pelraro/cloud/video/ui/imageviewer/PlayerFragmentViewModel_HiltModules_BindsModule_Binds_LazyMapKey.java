/*
 * Holds the fully qualified class name used as the lazy map key.
 */
package ru.pelraro.cloud.video.ui.imageviewer;

public final class PlayerFragmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.video.ui.imageviewer.PlayerFragmentViewModel";
}
