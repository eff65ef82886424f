/*
 * Models the outcomes a captcha screen can report: close, cancel and resize as singletons with
 * short string labels, an error carrying a status text, and an auth-check state holding a token.
 */
package ru.pelraro.authorizationsdk.feature.captcha.ludochka

import org.json.JSONObject

sealed class CaptchaState {

    data object CaptchaClose : CaptchaState() {
        override fun toString(): String = "Close"
    }

    data object CaptchaCancel : CaptchaState() {
        override fun toString(): String = "Cancel"
    }

    data object CaptchaResize : CaptchaState() {
        override fun toString(): String = "Resize"
    }

    class CaptchaError(
        errorRaw: String?
    ) : CaptchaState() {
        // A missing, unparsable or zero status is reported as "undefined"
        val status = try {
            // optInt returns 0 when "status" is absent or not numeric, so 0 counts as missing; for
            // {"status":429} the status is "429", and text that is not JSON lands in the catch.
            if (errorRaw.isNullOrEmpty()) null else JSONObject(errorRaw).optInt("status").takeIf { it != 0 }
        } catch (e: Exception) { null }?.toString() ?: UNDEFINED_STATUS

        companion object {
            private const val UNDEFINED_STATUS = "undefined"
        }
    }

    class AuthErrorChecks(
        private val token: String
    ) : CaptchaState()
}
