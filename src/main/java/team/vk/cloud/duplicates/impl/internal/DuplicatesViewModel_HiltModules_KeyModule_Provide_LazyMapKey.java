/*
 * Keeps the DuplicatesViewModel fully qualified class name as a non-final static string.
 */
package team.vk.cloud.duplicates.impl.internal;

public final class DuplicatesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.duplicates.impl.internal.DuplicatesViewModel";
}
