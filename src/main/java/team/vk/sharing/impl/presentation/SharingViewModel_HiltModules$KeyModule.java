package team.vk.sharing.impl.presentation;

public final class SharingViewModel_HiltModules$KeyModule {
  private SharingViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always true; the value only marks that a key entry exists for this view model.
   */
  public static boolean provide() {
    return true;
  }
}
