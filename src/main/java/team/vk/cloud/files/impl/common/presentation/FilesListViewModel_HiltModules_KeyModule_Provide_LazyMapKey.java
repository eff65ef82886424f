package team.vk.cloud.files.impl.common.presentation;

/**
 * Holds the class-name key of {@link FilesListViewModel}.
 */
public final class FilesListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the fully qualified name of FilesListViewModel, like the binds-module key.
   */
  public static String lazyClassKeyName = "team.vk.cloud.files.impl.common.presentation.FilesListViewModel";
}
