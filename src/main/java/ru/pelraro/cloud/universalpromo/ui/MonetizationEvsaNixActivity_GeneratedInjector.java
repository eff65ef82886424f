package ru.pelraro.cloud.universalpromo.ui;

/**
 * Component entry point that injects fields into MonetizationEvsaNixActivity.
 */
public interface MonetizationEvsaNixActivity_GeneratedInjector {
  void injectMonetizationEvsaNixActivity(MonetizationEvsaNixActivity monetizationEvsaNixActivity);
}
