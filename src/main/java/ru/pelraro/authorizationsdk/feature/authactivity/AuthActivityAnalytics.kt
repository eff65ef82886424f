package ru.pelraro.authorizationsdk.feature.authactivity

/**
 * Google sign-in outcomes of the auth flow, reported through the activity analytics callback.
 * isWeb tells the web flow from the native one.
 */
class AuthActivityAnalytics(private val callback: AuthActivityCallback) {

    fun onGoogleAuthSuccess(isWeb: Boolean) {
        callback.onResult("google_${flow(isWeb)}_success")
    }

    fun onGoogleAuthError(isWeb: Boolean, error: String) {
        callback.onErrorForMode(error, "google_${flow(isWeb)}")
    }

    fun onGoogleAuthClosed(isWeb: Boolean) {
        callback.onNonSuccessResult("google_${flow(isWeb)}_closed")
    }

    fun onGoogleMigrantRegistrationRequired(isWeb: Boolean) {
        callback.onNonSuccessResult("google_${flow(isWeb)}_migrant_registration_required")
    }

    fun onGoogleWrongResult(isWeb: Boolean) {
        callback.onErrorForMode("wrong_result", "google_${flow(isWeb)}")
    }

    private fun flow(isWeb: Boolean) = if (isWeb) "web" else "native"
}
