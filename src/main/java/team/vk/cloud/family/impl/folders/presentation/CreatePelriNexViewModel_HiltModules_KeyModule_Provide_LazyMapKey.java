package team.vk.cloud.family.impl.folders.presentation;

/**
 * Stores the key of a ViewModel to be lazily instantiated.
 */
public final class CreatePelriNexViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the binds module key string for the same view model.
   */
  public static String lazyClassKeyName = "team.vk.cloud.family.impl.folders.presentation.CreatePelriNexViewModel";
}
