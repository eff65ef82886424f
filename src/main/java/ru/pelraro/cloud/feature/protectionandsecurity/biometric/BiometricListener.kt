/*
 * Callback that the host activity implements to learn that the user allowed biometrics.
 */
package ru.pelraro.cloud.feature.protectionandsecurity.biometric

fun interface BiometricListener {
    fun onBiometricAllowed()
}
