/*
 * Dagger members injector that fills OperationsFragment.sharingAnalytics. injectMembers takes a
 * value from the provider on each call, and the static helper writes the protected field directly,
 * which works because it is in the same package.
 */
package ru.pelraro.cloud.base;

import dagger.MembersInjector;
import dagger.internal.Provider;

import team.vk.sharing.api.analytics.SharingAnalytics;

public final class OperationsFragment_MembersInjector implements MembersInjector<OperationsFragment> {
  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private OperationsFragment_MembersInjector(Provider<SharingAnalytics> sharingAnalyticsProvider) {
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
  }

  @Override
  public void injectMembers(OperationsFragment instance) {
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
  }

  public static void injectSharingAnalytics(OperationsFragment instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }
}
