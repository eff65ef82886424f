package team.vk.cloud.garrerel.ui.main.presentation;

/**
 * Its only method always returns true.
 */
public final class PickerViewModel_HiltModules$KeyModule {
  private PickerViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
