package ru.pelraro.cloud.ui.views;

/**
 * Implemented by the Hilt component, which sets the activity's injected fields.
 */
public interface OpenLicensesActivity_GeneratedInjector {
  void injectOpenLicensesActivity(OpenLicensesActivity openLicensesActivity);
}
