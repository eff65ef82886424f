/*
 * Injects a Billing instance and a RemoteParams provider into a ShareLinkSubscriptionDialog. Both
 * are taken from Dagger providers on each injectMembers call and assigned through static setters.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.subscriptiondialog;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class ShareLinkSubscriptionDialog_MembersInjector implements MembersInjector<ShareLinkSubscriptionDialog> {
  private final Provider<Billing> billingProvider;

  /**
   * Two different Provider types nest here: the outer Dagger provider yields the project's own
   * Provider of RemoteParams, and that inner provider is what the dialog stores.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private ShareLinkSubscriptionDialog_MembersInjector(Provider<Billing> billingProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.billingProvider = billingProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public void injectMembers(ShareLinkSubscriptionDialog instance) {
    injectBilling(instance, billingProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
  }

  public static void injectBilling(ShareLinkSubscriptionDialog instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectRemoteParamsProvider(ShareLinkSubscriptionDialog instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Stores the inner provider itself, not a resolved RemoteParams value, in a field that must
    // not be private.
    instance.remoteParamsProvider = remoteParamsProvider;
  }
}
