/*
 * Holds the same class name, used as the lazy map key for the key module's provide entry.
 */
package team.vk.cloud.elletec.impl.presentation;

public final class ElleTecViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.elletec.impl.presentation.ElleTecViewModel";
}
