package team.vk.cloud.filetab.impl.presentation;

/**
 * Provides the map-key flag for {@link CloudFilesImageViewModel}.
 */
public final class CloudFilesImageViewModel_HiltModules_KeyModule {
  private CloudFilesImageViewModel_HiltModules_KeyModule() {}

  /**
   * Always returns true; the class only exists to carry this flag.
   */
  public static boolean provide() {
    return true;
  }
}
