/*
 * Offers one static method that returns true; the private constructor stops instantiation.
 */
package team.vk.cloud.r7office.r7webview;

public final class R7WebviewViewerViewModel_HiltModules$KeyModule {
  private R7WebviewViewerViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
