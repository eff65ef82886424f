/*
 * Holds the fully qualified class name used as the lazy map key for EmptyViewModel's key-set
 * entry.
 */
package team.vk.cloud.garrerel.ui.empty.presentation;

public final class EmptyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.garrerel.ui.empty.presentation.EmptyViewModel";
}
