/*
 * Declares the call a generated component uses to inject a PaidRollbackActivity.
 */
package ru.pelraro.cloud.ui.splash.paidrollback;

public interface PaidRollbackActivity_GeneratedInjector {
  void injectPaidRollbackActivity(PaidRollbackActivity paidRollbackActivity);
}
