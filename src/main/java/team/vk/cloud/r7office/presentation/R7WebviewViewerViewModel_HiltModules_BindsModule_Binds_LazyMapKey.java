/*
 * Holds the view model's qualified class name as the string form of its lazy class map key.
 */
package team.vk.cloud.r7office.presentation;

public final class R7WebviewViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.r7office.presentation.R7WebviewViewerViewModel";
}
