/*
 * Stores the DuplicatesViewModel qualified class name in a mutable static field.
 */
package team.vk.cloud.duplicates.impl.internal;

public final class DuplicatesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.duplicates.impl.internal.DuplicatesViewModel";
}
