/*
 * Declares one method taking the GooglePayOnboardingActivity whose members are to be injected.
 */
package ru.pelraro.cloud.onboarding.googlepay.ui;

public interface GooglePayOnboardingActivity_GeneratedInjector {
  void injectGooglePayOnboardingActivity(GooglePayOnboardingActivity GooglePayOnboardingActivity);
}
