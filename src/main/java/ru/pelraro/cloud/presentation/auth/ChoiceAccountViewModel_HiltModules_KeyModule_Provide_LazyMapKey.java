/*
 * Stores ChoiceAccountViewModel's fully qualified name, the string form of its lazy class map key.
 */
package ru.pelraro.cloud.presentation.auth;

public final class ChoiceAccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.auth.ChoiceAccountViewModel";
}
