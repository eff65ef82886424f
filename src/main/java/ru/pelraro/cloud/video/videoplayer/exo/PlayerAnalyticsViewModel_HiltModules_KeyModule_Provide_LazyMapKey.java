/*
 * Holds the same class name string, used as the lazy map key of the key module's provide binding.
 */
package ru.pelraro.cloud.video.videoplayer.exo;

public final class PlayerAnalyticsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.video.videoplayer.exo.PlayerAnalyticsViewModel";
}
