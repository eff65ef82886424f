/*
 * Holds the class name used as the lazy map key of the key module's provide method.
 */
package ru.pelraro.cloud.ui.viewer.webview;

public final class WebViewViewerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.viewer.webview.WebViewViewerViewModel";
}
