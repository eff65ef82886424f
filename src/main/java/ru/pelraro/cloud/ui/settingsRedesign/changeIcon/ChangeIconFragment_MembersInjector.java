/*
 * Fills the two dependency fields of a ChangeIconFragment from Dagger providers. create stores
 * both providers. injectMembers asks each provider for one value per call and writes it into the
 * fragment through the static setters, which other code can also call directly.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.UserPaymentStatusProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class ChangeIconFragment_MembersInjector implements MembersInjector<ChangeIconFragment> {
  /**
   * The outer Dagger provider yields the core arch Provider of RemoteParams, so the fragment
   * receives that inner provider and not a RemoteParams value.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<UserPaymentStatusProvider> userPaymentStatusProvider;

  private ChangeIconFragment_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<UserPaymentStatusProvider> userPaymentStatusProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.userPaymentStatusProvider = userPaymentStatusProvider;
  }

  public static MembersInjector<ChangeIconFragment> create(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<UserPaymentStatusProvider> userPaymentStatusProvider) {
    return new ChangeIconFragment_MembersInjector(remoteParamsProvider, userPaymentStatusProvider);
  }

  @Override
  public void injectMembers(ChangeIconFragment instance) {
    // Remote params are written before payment status. Whether get() returns a new object depends
    // on the binding, not on this class.
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectUserPaymentStatusProvider(instance, userPaymentStatusProvider.get());
  }

  public static void injectRemoteParamsProvider(ChangeIconFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // A plain field write, so the field must be at least package-visible in ChangeIconFragment,
    // which shares this package.
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  public static void injectUserPaymentStatusProvider(ChangeIconFragment instance,
      UserPaymentStatusProvider userPaymentStatusProvider) {
    instance.userPaymentStatusProvider = userPaymentStatusProvider;
  }
}
