package ru.pelraro.cloud.ui.viewer.webview;

public final class WebViewViewerViewModel_HiltModules$KeyModule {
  private WebViewViewerViewModel_HiltModules$KeyModule() {
  }

  /**
   * The returned value is unused; only the class key registered for the view model matters.
   */
  public static boolean provide() {
    return true;
  }
}
