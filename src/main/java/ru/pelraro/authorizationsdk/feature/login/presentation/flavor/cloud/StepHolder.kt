package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

import authflow.AuthFlow

class StepHolder(currentStep: AuthFlow.Step) {
    /**
     * Volatile so a step set on one thread is seen by readers on others.
     */
    @Volatile
    var currentStep: AuthFlow.Step = currentStep
}
