/*
 * Entry point the component implements to inject an AutoUploadPromoFragment's fields.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment;

public interface AutoUploadPromoFragment_GeneratedInjector {
  void injectAutoUploadPromoFragment(AutoUploadPromoFragment autoUploadPromoFragment);
}
