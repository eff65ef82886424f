package team.vk.cloud.r7office.presentation;

/**
 * Always returns true; its presence marks the view model as available for key-based lookup.
 */
public final class R7WebviewViewerViewModel_HiltModules$KeyModule {
  private R7WebviewViewerViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
