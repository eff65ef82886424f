/*
 * Injector interface through which a component injects a DeepLinkPinFragment.
 */
package ru.pelraro.cloud.ui.deeplink;

public interface DeepLinkPinFragment_GeneratedInjector {
  void injectDeepLinkPinFragment(DeepLinkPinFragment deepLinkPinFragment);
}
