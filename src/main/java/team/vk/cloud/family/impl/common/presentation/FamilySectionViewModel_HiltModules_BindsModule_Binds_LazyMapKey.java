package team.vk.cloud.family.impl.common.presentation;

/**
 * Stores the key of a ViewModel to be lazily instantiated.
 */
public final class FamilySectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of FamilySectionViewModel, or the lazy lookup by key will
   * not find it.
   */
  public static String lazyClassKeyName = "team.vk.cloud.family.impl.common.presentation.FamilySectionViewModel";
}
