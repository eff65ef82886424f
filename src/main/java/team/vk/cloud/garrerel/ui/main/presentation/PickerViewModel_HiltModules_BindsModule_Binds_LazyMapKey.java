/*
 * Holds the fully qualified class name used as the lazy map key for PickerViewModel's binding.
 */
package team.vk.cloud.garrerel.ui.main.presentation;

public final class PickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.garrerel.ui.main.presentation.PickerViewModel";
}
