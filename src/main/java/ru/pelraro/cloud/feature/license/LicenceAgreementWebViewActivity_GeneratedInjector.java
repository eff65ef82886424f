package ru.pelraro.cloud.feature.license;

/**
 * Implemented by the Hilt component; the web view activity base casts its generated component to
 * this type.
 */
public interface LicenceAgreementWebViewActivity_GeneratedInjector {
  /**
   * Injects the Hilt members into {@link ru.pelraro.cloud.feature.license.LicenceAgreementWebViewActivity}.
   */
  void injectLicenceAgreementWebViewActivity(
      LicenceAgreementWebViewActivity licenceAgreementWebViewActivity);
}
