package ru.pelraro.cloud.feature.license;

/**
 * Implemented by the Hilt component; the activity base casts its generated component to this type.
 */
public interface LicenceAgreementGdprActivity_GeneratedInjector {
  /**
   * Injects the Hilt members into {@link ru.pelraro.cloud.feature.license.LicenceAgreementGdprActivity}.
   */
  void injectLicenceAgreementGdprActivity(
      LicenceAgreementGdprActivity licenceAgreementGdprActivity);
}
