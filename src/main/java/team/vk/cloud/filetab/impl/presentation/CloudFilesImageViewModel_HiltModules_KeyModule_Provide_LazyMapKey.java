package team.vk.cloud.filetab.impl.presentation;

/**
 * Holds the class-name key of {@link CloudFilesImageViewModel}.
 */
public final class CloudFilesImageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the fully qualified name of CloudFilesImageViewModel, like the binds-module key.
   */
  public static String lazyClassKeyName = "team.vk.cloud.filetab.impl.presentation.CloudFilesImageViewModel";
}
