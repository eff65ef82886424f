/*
 * Declares the single method a Hilt component implements to inject PaidRollbackEvsaNixActivity.
 */
package ru.pelraro.cloud.ui.splash.paidrollbackdivkit;

public interface PaidRollbackEvsaNixActivity_GeneratedInjector {
    void injectPaidRollbackEvsaNixActivity(PaidRollbackEvsaNixActivity paidRollbackEvsaNixActivity);
}
