package team.vk.cloud.filetab.impl.presentation;

/**
 * Holds the class-name key of {@link CloudFilesViewModel}.
 */
public final class CloudFilesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the fully qualified name of CloudFilesViewModel, like the binds-module key.
   */
  public static String lazyClassKeyName = "team.vk.cloud.filetab.impl.presentation.CloudFilesViewModel";
}
