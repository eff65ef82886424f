package team.vk.cloud.family.impl.folders.presentation;

/**
 * Stores the key of a ViewModel to be lazily instantiated.
 */
public final class FamilyFreemiumScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal FamilyFreemiumScreenViewModel's fully qualified name, since that string is the
   * lookup key.
   */
  public static String lazyClassKeyName = "team.vk.cloud.family.impl.folders.presentation.FamilyFreemiumScreenViewModel";
}
