/*
 * Holds one static provide method that always returns true, and the class cannot be instantiated.
 */
package team.vk.cloud.core.remoteconfiguration.presentation;

public final class RemoteConfigViewModelImpl_HiltModules$KeyModule {
  private RemoteConfigViewModelImpl_HiltModules$KeyModule() {
  }

  public static boolean provide() {return true;}
}
