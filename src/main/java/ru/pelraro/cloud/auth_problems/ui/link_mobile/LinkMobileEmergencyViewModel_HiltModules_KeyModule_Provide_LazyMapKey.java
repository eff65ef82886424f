/*
 * Stores the fully qualified view model class name that serves as the lazy class key for the
 * KeyModule provide entry.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile;

public final class LinkMobileEmergencyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.auth_problems.ui.link_mobile.LinkMobileEmergencyViewModel";
}
