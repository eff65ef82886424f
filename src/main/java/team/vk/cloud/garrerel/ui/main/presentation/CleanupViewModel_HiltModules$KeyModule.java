package team.vk.cloud.garrerel.ui.main.presentation;

/**
 * Its only method always returns true.
 */
public final class CleanupViewModel_HiltModules$KeyModule {
  private CleanupViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
