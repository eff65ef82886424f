/*
 * The base class's inject casts the fragment component to this interface to fill the fragment's
 * fields.
 */
package ru.pelraro.cloud.ui.viewer.webview;

public interface WebViewViewerFragment_GeneratedInjector {
  void injectWebViewViewerFragment(WebViewViewerFragment webViewViewerFragment);
}
