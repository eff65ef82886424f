package team.vk.cloud.valletix.impl.presentation.selection;

public final class SelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "team.vk.cloud.valletix.impl.presentation.selection.SelectionViewModel";
}
