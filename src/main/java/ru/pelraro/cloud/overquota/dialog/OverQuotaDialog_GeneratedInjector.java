/*
 * Injects an OverQuotaDialog; the dialog base casts its component to this type.
 */
package ru.pelraro.cloud.overquota.dialog;

public interface OverQuotaDialog_GeneratedInjector {
  void injectOverQuotaDialog(OverQuotaDialog overQuotaDialog);
}
