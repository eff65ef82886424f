package ru.pelraro.cloud.ui.deeplink;

/**
 * The Hilt activity component is cast to this interface to inject a DeepLinkActivity.
 */
public interface DeepLinkActivity_GeneratedInjector {
  void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity);
}
