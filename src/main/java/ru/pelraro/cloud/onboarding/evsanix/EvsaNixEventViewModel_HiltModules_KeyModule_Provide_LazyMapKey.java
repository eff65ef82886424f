/*
 * Fully qualified view model name used as the key module's lazy key.
 */
package ru.pelraro.cloud.onboarding.evsanix;

public final class EvsaNixEventViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.onboarding.evsanix.EvsaNixEventViewModel";
}
