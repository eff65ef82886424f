/*
 * Injection method on the fragment component; LinkMobileEmergencyBaseFragment casts its component
 * to this type to inject.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile;

public interface LinkMobileEmergencyFragment_GeneratedInjector {
  void injectLinkMobileEmergencyFragment(LinkMobileEmergencyFragment linkMobileEmergencyFragment);
}
