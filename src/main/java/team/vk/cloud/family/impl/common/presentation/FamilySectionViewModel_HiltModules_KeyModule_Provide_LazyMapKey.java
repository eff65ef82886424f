package team.vk.cloud.family.impl.common.presentation;

/**
 * Stores the key of a ViewModel to be lazily instantiated.
 */
public final class FamilySectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Has to match the binds module key exactly, since both entries name the same view model.
   */
  public static String lazyClassKeyName = "team.vk.cloud.family.impl.common.presentation.FamilySectionViewModel";
}
