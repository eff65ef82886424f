/*
 * Holds BetaTransitionViewModel's fully qualified name, matching the KeyModule provide key.
 */
package ru.pelraro.cloud.beta;

public final class BetaTransitionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.beta.BetaTransitionViewModel";
}
