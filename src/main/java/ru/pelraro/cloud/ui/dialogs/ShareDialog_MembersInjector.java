/*
 * Sets ShareDialog's sharing analytics field from a provider. injectMembers asks the provider for
 * a value on each call and writes it through the static helper, which can also be called on its
 * own.
 */
package ru.pelraro.cloud.ui.dialogs;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

import team.vk.sharing.api.analytics.SharingAnalytics;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShareDialog_MembersInjector implements MembersInjector<ShareDialog> {
  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private ShareDialog_MembersInjector(Provider<SharingAnalytics> sharingAnalyticsProvider) {
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
  }

  @Override
  public void injectMembers(ShareDialog instance) {
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
  }

  @InjectedFieldSignature("ru.pelraro.cloud.ui.dialogs.ShareDialog.sharingAnalytics")
  public static void injectSharingAnalytics(ShareDialog instance,
      SharingAnalytics sharingAnalytics) {
    // A direct field write, possible because the field is package-private and this class shares
    // its package.
    instance.sharingAnalytics = sharingAnalytics;
  }
}
