package ru.pelraro.cloud.faces;

/**
 * A screen shown as a step of an onboarding; steps that record something when the onboarding is
 * over override onOnboardingFinished.
 */
public interface OnboardingStep {

    default void onOnboardingFinished() {
    }
}
