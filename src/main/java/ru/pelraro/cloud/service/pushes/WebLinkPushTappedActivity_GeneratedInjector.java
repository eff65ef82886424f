/*
 * Component contract that BaseWebLinkPushTappedActivity casts to when injecting the activity.
 */
package ru.pelraro.cloud.service.pushes;

public interface WebLinkPushTappedActivity_GeneratedInjector {
  void injectWebLinkPushTappedActivity(WebLinkPushTappedActivity webLinkPushTappedActivity);

}
