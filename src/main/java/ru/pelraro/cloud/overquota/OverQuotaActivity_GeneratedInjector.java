/*
 * Casting target that lets the activity's component inject OverQuotaActivity fields.
 */
package ru.pelraro.cloud.overquota;

public interface OverQuotaActivity_GeneratedInjector {
  void injectOverQuotaActivity(OverQuotaActivity overQuotaActivity);
}
