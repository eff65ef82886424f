/*
 * Holds the fully qualified ElleTecViewModel class name, used as the lazy map key for the binds
 * module entry.
 */
package team.vk.cloud.elletec.impl.presentation;

public final class ElleTecViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.elletec.impl.presentation.ElleTecViewModel";
}
