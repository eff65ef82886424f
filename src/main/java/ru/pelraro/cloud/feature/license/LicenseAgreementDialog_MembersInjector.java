/*
 * Writes LicenseAgreementDialog's injected authEventAggregator field. injectMembers takes a value
 * from the provider on each call and passes it to the static setter. The setter assigns the
 * package-visible field directly.
 */
package ru.pelraro.cloud.feature.license;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator;

public final class LicenseAgreementDialog_MembersInjector implements MembersInjector<LicenseAgreementDialog> {
  private final Provider<AuthEventAggregator> aggregatorProvider;

  private LicenseAgreementDialog_MembersInjector(Provider<AuthEventAggregator> aggregatorProvider) {
    this.aggregatorProvider = aggregatorProvider;
  }

  @Override
  public void injectMembers(LicenseAgreementDialog instance) {
    injectAuthEventAggregator(instance, aggregatorProvider.get());
  }

  public static void injectAuthEventAggregator(LicenseAgreementDialog instance,
      AuthEventAggregator authEventAggregator) {
    instance.authEventAggregator = authEventAggregator;
  }
}
