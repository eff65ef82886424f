/*
 * Casting target that lets the fragment's component inject OnboardingOneClickFragment fields.
 */
package ru.pelraro.cloud.onboarding.oneclick;

public interface OnboardingOneClickFragment_GeneratedInjector {
  void injectOnboardingOneClickFragment(OnboardingOneClickFragment onboardingOneClickFragment);
}
