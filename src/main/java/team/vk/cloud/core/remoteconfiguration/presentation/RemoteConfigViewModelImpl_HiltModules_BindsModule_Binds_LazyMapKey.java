/*
 * Stores the fully qualified RemoteConfigViewModelImpl class name in a mutable static string
 * field.
 */
package team.vk.cloud.core.remoteconfiguration.presentation;

public final class RemoteConfigViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.core.remoteconfiguration.presentation.RemoteConfigViewModelImpl";
}
