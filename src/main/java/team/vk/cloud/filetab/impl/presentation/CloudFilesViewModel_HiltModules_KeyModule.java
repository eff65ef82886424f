package team.vk.cloud.filetab.impl.presentation;

/**
 * Provides the map-key flag for {@link CloudFilesViewModel}.
 */
public final class CloudFilesViewModel_HiltModules_KeyModule {
  private CloudFilesViewModel_HiltModules_KeyModule() {}

  /**
   * Always returns true; the class only exists to carry this flag.
   */
  public static boolean provide() {
    return true;
  }
}
