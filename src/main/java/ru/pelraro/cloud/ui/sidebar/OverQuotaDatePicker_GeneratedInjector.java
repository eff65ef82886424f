/*
 * Declares one method that takes an OverQuotaDatePicker and injects its dependencies.
 */
package ru.pelraro.cloud.ui.sidebar;

public interface OverQuotaDatePicker_GeneratedInjector {
  void injectOverQuotaDatePicker(OverQuotaDatePicker overQuotaDatePicker);
}
