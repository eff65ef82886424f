/*
 * Holds SingleSharingViewModel's fully qualified name, the String form of its lazy class map key.
 */
package team.vk.sharing.impl.presentation;

public final class SingleSharingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.sharing.impl.presentation.SingleSharingViewModel";
}
