/*
 * Holds BetaTransitionViewModel's fully qualified name, matching its lazy class map key.
 */
package ru.pelraro.cloud.beta;

public final class BetaTransitionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.beta.BetaTransitionViewModel";
}
