package ru.pelraro.cloud.ui.settings_redesign.protection_and_security

/**
 * Implemented by the context hosting BiometricBottomSheetDialog to learn the user's choice.
 */
interface FingerprintDialogListener {
    fun onBiometricAllowed()
    fun onBiometricDenied()
}
