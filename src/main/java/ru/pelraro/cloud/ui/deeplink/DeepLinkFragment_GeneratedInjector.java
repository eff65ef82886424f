/*
 * Injector interface that DeepLinkFragmentBase.inject casts the component to.
 */
package ru.pelraro.cloud.ui.deeplink;

public interface DeepLinkFragment_GeneratedInjector {
  void injectDeepLinkFragment(DeepLinkFragment deepLinkFragment);
}
