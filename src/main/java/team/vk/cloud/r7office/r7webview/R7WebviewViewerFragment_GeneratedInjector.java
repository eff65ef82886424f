/*
 * Declares the Dagger hook that fills the injected fields of an R7WebviewViewerFragment.
 */
package team.vk.cloud.r7office.r7webview;

public interface R7WebviewViewerFragment_GeneratedInjector {
  void injectR7WebviewViewerFragment(R7WebviewViewerFragment r7WebviewViewerFragment);
}
