/*
 * Dagger members injector for BillingWebviewActivity. injectMembers takes one value from its
 * Dagger provider and stores it in the activity's remoteParamsProvider field through the static
 * helper. The stored value is itself a provider of RemoteParams, so no RemoteParams instance is
 * fetched during injection.
 */
package ru.pelraro.cloud.billing.webview.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class BillingWebviewActivity_MembersInjector implements MembersInjector<BillingWebviewActivity> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private BillingWebviewActivity_MembersInjector(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public void injectMembers(BillingWebviewActivity instance) {
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
  }

  /**
   * Injects the injected field
   * ru.pelraro.cloud.billing.webview.ui.BillingWebviewActivity.remoteParamsProvider.
   */
  public static void injectRemoteParamsProvider(BillingWebviewActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Assigns the field directly, so the field must be non-private and visible from this package.
    instance.remoteParamsProvider = remoteParamsProvider;
  }
}
