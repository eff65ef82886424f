package team.vk.cloud.filetab.impl.presentation;

/**
 * Holds the class-name key of {@link CloudFilesViewModel}.
 */
public final class CloudFilesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of CloudFilesViewModel, or the key will not match.
   */
  public static String lazyClassKeyName = "team.vk.cloud.filetab.impl.presentation.CloudFilesViewModel";
}
