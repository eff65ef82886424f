/*
 * Casting target that lets the activity's component inject OverQuotaTariffActivity fields.
 */
package ru.pelraro.cloud.overquota;

public interface OverQuotaTariffActivity_GeneratedInjector {
  void injectOverQuotaTariffActivity(OverQuotaTariffActivity overQuotaTariffActivity);
}
