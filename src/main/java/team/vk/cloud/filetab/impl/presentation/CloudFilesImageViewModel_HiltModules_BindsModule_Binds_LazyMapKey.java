package team.vk.cloud.filetab.impl.presentation;

/**
 * Holds the class-name key of {@link CloudFilesImageViewModel}.
 */
public final class CloudFilesImageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of CloudFilesImageViewModel, or the key will not match.
   */
  public static String lazyClassKeyName = "team.vk.cloud.filetab.impl.presentation.CloudFilesImageViewModel";
}
