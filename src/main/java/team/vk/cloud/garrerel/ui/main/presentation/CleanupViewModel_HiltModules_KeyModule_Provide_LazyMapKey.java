/*
 * Holds the fully qualified class name used as the lazy map key for CleanupViewModel's key-set
 * entry.
 */
package team.vk.cloud.garrerel.ui.main.presentation;

public final class CleanupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.garrerel.ui.main.presentation.CleanupViewModel";
}
