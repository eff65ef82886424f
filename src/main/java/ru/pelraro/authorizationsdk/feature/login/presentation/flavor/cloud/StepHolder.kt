/*
 * Holds a mutable current auth step, and @Volatile makes each write visible to reads on other
 * threads.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

import app.auth.check.AuthState2

class StepHolder(currentStep: AuthState2.Step) {
    @Volatile
    var currentStep: AuthState2.Step = currentStep
}
