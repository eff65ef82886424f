/*
 * Declares a single method for injecting dependencies into a RemoteConfigFragment.
 */
package ru.pelraro.cloud.remoteconfig.presentation;

import team.vk.cloud.core.remoteconfiguration.presentation.RemoteConfigFragment;

public interface RemoteConfigFragment_GeneratedInjector {
  void injectRemoteConfigFragment(RemoteConfigFragment remoteConfigFragment);
}
