/*
 * Casting target that lets the fragment's component inject OverQuotaTariffFragment fields.
 */
package ru.pelraro.cloud.overquota;

public interface OverQuotaTariffFragment_GeneratedInjector {
  void injectOverQuotaTariffFragment(OverQuotaTariffFragment overQuotaTariffFragment);
}
