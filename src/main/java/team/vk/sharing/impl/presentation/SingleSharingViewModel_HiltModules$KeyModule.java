package team.vk.sharing.impl.presentation;

public final class SingleSharingViewModel_HiltModules$KeyModule {
  private SingleSharingViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always true; the value only marks that a key entry exists for this view model.
   */
  public static boolean provide() {
    return true;
  }
}
