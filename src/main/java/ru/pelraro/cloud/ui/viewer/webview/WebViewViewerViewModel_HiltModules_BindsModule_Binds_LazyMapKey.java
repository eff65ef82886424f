/*
 * Holds the class name used as the lazy map key of the binds module, avoiding class loading.
 */
package ru.pelraro.cloud.ui.viewer.webview;

public final class WebViewViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.viewer.webview.WebViewViewerViewModel";
}
