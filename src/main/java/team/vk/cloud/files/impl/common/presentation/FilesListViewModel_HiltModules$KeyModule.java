package team.vk.cloud.files.impl.common.presentation;

/**
 * Provides the map-key flag for {@link FilesListViewModel}.
 */
public final class FilesListViewModel_HiltModules$KeyModule {
  private FilesListViewModel_HiltModules$KeyModule() {}

  /**
   * Always returns true; the class only exists to carry this flag.
   */
  public static boolean provide() {
    return true;
  }
}
