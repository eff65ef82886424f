package ru.pelraro.cloud.feature.license;

/**
 * Implemented by the Hilt component; LicenseAgreementDialogBase casts its generated component to
 * this type.
 */
public interface LicenseAgreementDialog_GeneratedInjector {
  /**
   * Injects the Hilt members into {@link ru.pelraro.cloud.feature.license.LicenseAgreementDialog}.
   */
  void injectLicenseAgreementDialog(LicenseAgreementDialog licenseAgreementDialog);
}
