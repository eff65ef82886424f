/*
 * Stores AuthViewModel's fully qualified name, the string form of its lazy class map key.
 */
package ru.pelraro.cloud.presentation.auth;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.auth.AuthViewModel";
}
