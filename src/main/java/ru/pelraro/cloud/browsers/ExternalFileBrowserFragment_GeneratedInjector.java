/*
 * Declares the hook through which Hilt fills ExternalFileBrowserFragment's fields.
 */
package ru.pelraro.cloud.browsers;

public interface ExternalFileBrowserFragment_GeneratedInjector {
  void injectExternalFileBrowserFragment(ExternalFileBrowserFragment externalFileBrowserFragment);
}
