/*
 * Implemented by the generated component to inject the onboarding activity's fields.
 */
package ru.pelraro.cloud.onboarding.evsanix;

public interface EvsaNixEventOnboardingActivity_GeneratedInjector {
    void injectEvsaNixEventOnboardingActivity(EvsaNixEventOnboardingActivity activity);
}
