/*
 * Holds the fully qualified view model class name as the string for its lazy class map key.
 */
package ru.pelraro.cloud.video.videoplayer.exo;

public final class PlayerAnalyticsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.video.videoplayer.exo.PlayerAnalyticsViewModel";
}
