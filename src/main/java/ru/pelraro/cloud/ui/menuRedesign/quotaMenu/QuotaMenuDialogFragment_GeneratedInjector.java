/*
 * Declares the single method the fragment component exposes to inject a QuotaMenuDialogFragment.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu;

public interface QuotaMenuDialogFragment_GeneratedInjector {
  void injectQuotaMenuDialogFragment(QuotaMenuDialogFragment quotaMenuDialogFragment);
}
