package ru.pelraro.cloud.feature.protectionandsecurity.biometric

import android.content.Context
import androidx.biometric.BiometricManager

/** Tells whether the device can unlock the app with biometrics. */
object BiometricCheckerProvider {

    interface Checker {
        fun isAvailable(context: Context): Boolean
    }

    private val checker = object : Checker {
        override fun isAvailable(context: Context): Boolean =
            BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }

    @JvmStatic
    fun getChecker(context: Context): Checker = checker
}
