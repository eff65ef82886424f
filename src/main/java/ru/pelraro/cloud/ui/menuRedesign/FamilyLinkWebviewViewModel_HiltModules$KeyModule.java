package ru.pelraro.cloud.ui.menuRedesign;

/**
 * A key module whose provide() result marks FamilyLinkWebviewViewModel as a key in the view model
 * map.
 */
public final class FamilyLinkWebviewViewModel_HiltModules$KeyModule {
  private FamilyLinkWebviewViewModel_HiltModules$KeyModule() {
  }

  /**
   * The true value itself is never read, so only the binding's presence matters.
   */
  public static boolean provide() {
    return true;
  }
}
