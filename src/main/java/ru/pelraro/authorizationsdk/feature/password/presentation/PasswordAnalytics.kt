/*
 * Records password-screen analytics: screen start, each step, step clicks and final results.
 */
package ru.pelraro.authorizationsdk.feature.password.presentation

internal interface PasswordAnalytics {
    fun trackScreenStep(step: String)
    fun trackStepClick(step: String)
    fun trackScreenStart(step: String)
    fun trackResult(result: String)
}
