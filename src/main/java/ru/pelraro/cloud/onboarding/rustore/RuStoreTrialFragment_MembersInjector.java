/*
 * Sets the one injected field of RuStoreTrialFragment, remoteParamsProvider. The injected value is
 * itself a core.arch Provider of RemoteParams, so no RemoteParams instance is obtained during
 * injection.
 */
package ru.pelraro.cloud.onboarding.rustore;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class RuStoreTrialFragment_MembersInjector implements MembersInjector<RuStoreTrialFragment> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private RuStoreTrialFragment_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public void injectMembers(RuStoreTrialFragment instance) {
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
  }

  public static void injectRemoteParamsProvider(RuStoreTrialFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Direct field write; it can be called alone to set the field without injectMembers.
    instance.remoteParamsProvider = remoteParamsProvider;
  }
}
