/*
 * Sets the fragment's authEventAggregatorV2 field from a Dagger provider. injectMembers asks the
 * provider for a value on each call and hands it to the static setter. The setter writes the field
 * directly, so that field must be visible within this package.
 */
package ru.pelraro.cloud.feature.license;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator;

public final class LicenceAgreementGdprActivity_LicenceAgreementGdprFragment_MembersInjector implements MembersInjector<LicenceAgreementGdprActivity.LicenceAgreementGdprFragment> {
  private final Provider<AuthEventAggregator> aggregatorProvider;

  private LicenceAgreementGdprActivity_LicenceAgreementGdprFragment_MembersInjector(
      Provider<AuthEventAggregator> aggregatorProvider) {
    this.aggregatorProvider = aggregatorProvider;
  }

  @Override
  public void injectMembers(
      LicenceAgreementGdprActivity.LicenceAgreementGdprFragment instance) {
    injectAuthEventAggregatorV2(instance, aggregatorProvider.get());
  }

  public static void injectAuthEventAggregatorV2(
      LicenceAgreementGdprActivity.LicenceAgreementGdprFragment instance,
      AuthEventAggregator authEventAggregator) {
    instance.authEventAggregatorV2 = authEventAggregator;
  }
}
