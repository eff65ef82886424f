/*
 * Injection method on the activity component; LinkMobileEmergencyActivityBase casts its component
 * to this type to inject.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile;

public interface LinkMobileEmergencyActivity_GeneratedInjector {
  void injectLinkMobileEmergencyActivity(LinkMobileEmergencyActivity linkMobileEmergencyActivity);
}
