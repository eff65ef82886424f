/*
 * Holds OnBoardingViewModel's qualified class name as the string form of the binds module's lazy
 * class key.
 */
package ru.pelraro.cloud.onboarding.autoupload;

public final class OnBoardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.onboarding.autoupload.OnBoardingViewModel";
}
