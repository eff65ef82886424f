/*
 * Holds the same qualified name as the string form of the key module's lazy class key.
 */
package ru.pelraro.cloud.onboarding.autoupload;

public final class EightyFivePercentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.onboarding.autoupload.EightyFivePercentViewModel";
}
