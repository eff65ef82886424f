/*
 * Declares one method taking a GooglePayOnboardingFragment whose members are to be injected.
 */
package ru.pelraro.cloud.onboarding.googlepay.ui;

public interface GooglePayOnboardingFragment_GeneratedInjector {
  void injectGooglePayOnboardingFragment(GooglePayOnboardingFragment GooglePayOnboardingFragment);
}
