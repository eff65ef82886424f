/*
 * Same class-name string, here for the key module's provide binding.
 */
package team.vk.cloud.r7office.presentation;

public final class R7WebviewViewerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.r7office.presentation.R7WebviewViewerViewModel";
}
