/*
 * Contract through which the component sets fields on a RemoteConfigFragment.
 */
package team.vk.cloud.core.remoteconfiguration.presentation;

public interface RemoteConfigFragment_GeneratedInjector {
  void injectRemoteConfigFragment(RemoteConfigFragment remoteConfigFragment);
}
