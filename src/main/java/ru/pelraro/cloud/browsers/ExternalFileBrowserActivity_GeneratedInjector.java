/*
 * Interface through which the activity component injects ExternalFileBrowserActivity's members.
 */
package ru.pelraro.cloud.browsers;

public interface ExternalFileBrowserActivity_GeneratedInjector {
  void injectExternalFileBrowserActivity(ExternalFileBrowserActivity externalFileBrowserActivity);
}
