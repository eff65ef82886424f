package ru.pelraro.cloud.auth_problems.ui.link_mobile;

public final class LinkMobileEmergencyViewModel_HiltModules$KeyModule {
  private LinkMobileEmergencyViewModel_HiltModules$KeyModule() {
  }

  /**
   * Returns true so the view model key is registered in Hilt's key set.
   */
  public static boolean provide() {
    return true;
  }
}
