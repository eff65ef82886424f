/*
 * Fully qualified view model name used as the binds module's lazy key.
 */
package ru.pelraro.cloud.onboarding.evsanix;

public final class EvsaNixEventViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.onboarding.evsanix.EvsaNixEventViewModel";
}
