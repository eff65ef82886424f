/*
 * Dagger members injector that sets the remoteParams field of AutouploadSynolioSplashActivity.
 * injectMembers reads one value from its Dagger provider and passes it to the static setter, which
 * assigns the field directly. The field therefore must be visible within this package.
 */
package ru.pelraro.cloud.promo.splash;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class AutouploadSynolioSplashActivity_MembersInjector implements MembersInjector<AutouploadSynolioSplashActivity> {
  /**
   * Dagger provider whose value is itself the app's own Provider type, so the activity receives a
   * provider of RemoteParams, not RemoteParams itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private AutouploadSynolioSplashActivity_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public void injectMembers(AutouploadSynolioSplashActivity instance) {
    injectRemoteParams(instance, remoteParamsProvider.get());
  }

  public static void injectRemoteParams(AutouploadSynolioSplashActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    instance.remoteParams = remoteParams;
  }
}
