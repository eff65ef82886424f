/*
 * Wraps BiometricPrompt so a caller only supplies an AuthCallback and calls authenticate(). The
 * constructor registers this object as the prompt's listener on the activity's main executor, and
 * builds one PromptInfo that every authenticate call reuses. Each library outcome is funnelled
 * into one of three callback methods: success, failure or cancel.
 */
package ru.pelraro.cloud.feature.protectionandsecurity.biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.R

class BiometricPromptHelper(
    activity: FragmentActivity,
    private val callback: AuthCallback
) : BiometricPrompt.AuthenticationCallback() {

    /**
     * All three methods have empty defaults, so an implementer overrides only the outcomes it
     * needs.
     */
    interface AuthCallback {
        fun onSuccess() {}
        fun onFailure() {}
        fun onCancel() {}
    }

    private val biometricPrompt: BiometricPrompt
    private val promptInfo: BiometricPrompt.PromptInfo

    init {
        // The main executor makes every result callback run on the UI thread.
        val executor = ContextCompat.getMainExecutor(activity)
        biometricPrompt = BiometricPrompt(activity, executor, this)

        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_prompt_title))
            .setNegativeButtonText(activity.getString(R.string.cancel))
            .build()
    }

    fun authenticate() {
        biometricPrompt.authenticate(promptInfo)
    }

    companion object {
        @JvmStatic
        fun isBiometricAvailable(activity: FragmentActivity): Boolean {
            val biometricManager = BiometricManager.from(activity)
            // Any other status, such as no hardware or nothing enrolled, counts as unavailable.
            return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        callback.onSuccess()
    }

    /**
     * Fires for one unrecognised attempt while the prompt stays open, so onFailure can arrive
     * several times before a final result.
     */
    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        callback.onFailure()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)

        // Dismissal by the user, the Cancel button and system cancellation map to onCancel; every
        // other error code, e.g. lockout, goes to onFailure.
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED
            || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
            || errorCode == BiometricPrompt.ERROR_CANCELED
        ) {
            callback.onCancel()
        } else {
            callback.onFailure()
        }
    }

}
