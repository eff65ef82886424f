/*
 * Lets the Hilt fragment component inject members into LicenceAgreementGdprFragment;
 * LicenceAgreementGdprFragmentBase casts its generated component to this type.
 */
package ru.pelraro.cloud.feature.license;

public interface LicenceAgreementGdprActivity_LicenceAgreementGdprFragment_GeneratedInjector {
  /**
   * Injects the Hilt members into {@link ru.pelraro.cloud.feature.license.LicenceAgreementGdprActivity.LicenceAgreementGdprFragment}.
   */
  void injectLicenceAgreementGdprActivity_LicenceAgreementGdprFragment(
      LicenceAgreementGdprActivity.LicenceAgreementGdprFragment licenceAgreementGdprFragment);
}
