/*
 * Injects FindAnswerActivity's remoteParams field. injectMembers asks the Dagger provider for one
 * value and assigns it through the static setter, which other code can also call directly.
 */
package ru.pelraro.cloud.ui.findAnswerWebview;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class FindAnswerActivity_MembersInjector implements MembersInjector<FindAnswerActivity> {
  /**
   * A Dagger provider whose value is itself a Provider of RemoteParams from the core arch package,
   * not a RemoteParams instance.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private FindAnswerActivity_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public void injectMembers(FindAnswerActivity instance) {
    injectRemoteParams(instance, remoteParamsProvider.get());
  }

  public static void injectRemoteParams(FindAnswerActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    // Writes the field directly, so remoteParams must stay visible to this package.
    instance.remoteParams = remoteParams;
  }
}
