/*
 * Keeps the RemoteConfigViewModelImpl qualified class name as a public, non-final static string.
 */
package team.vk.cloud.core.remoteconfiguration.presentation;

public final class RemoteConfigViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "team.vk.cloud.core.remoteconfiguration.presentation.RemoteConfigViewModelImpl";
}
