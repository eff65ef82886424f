package team.vk.cloud.valletix.impl.presentation.selection;

public final class SelectionViewModel_HiltModules$KeyModule {
  /**
   * The returned value is constant and ignored; the method exists for the key binding.
   */
  public static boolean provide() {
    return true;
  }

  private SelectionViewModel_HiltModules$KeyModule() {
  }
}
