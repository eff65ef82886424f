package team.vk.cloud.files.impl.common.presentation;

/**
 * Holds the class-name key of {@link FilesListViewModel}.
 */
public final class FilesListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of FilesListViewModel, or the lazy key will not match the
   * class.
   */
  public static String lazyClassKeyName = "team.vk.cloud.files.impl.common.presentation.FilesListViewModel";
}
