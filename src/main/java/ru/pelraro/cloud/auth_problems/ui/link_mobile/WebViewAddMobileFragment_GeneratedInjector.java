/*
 * Injection method on the fragment component; WebViewAddMobileBaseFragment casts its component to
 * this type.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile;

public interface WebViewAddMobileFragment_GeneratedInjector {
  void injectWebViewAddMobileFragment(WebViewAddMobileFragment webViewAddMobileFragment);
}
