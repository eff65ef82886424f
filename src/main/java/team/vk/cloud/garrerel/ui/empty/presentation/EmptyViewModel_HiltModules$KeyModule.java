package team.vk.cloud.garrerel.ui.empty.presentation;

/**
 * Its only method always returns true, whatever the input or state.
 */
public final class EmptyViewModel_HiltModules$KeyModule {
  private EmptyViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
