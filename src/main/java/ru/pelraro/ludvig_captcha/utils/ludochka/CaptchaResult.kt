/*
 * Outcomes of a captcha flow: cancelled, idle, ready, a token, or a server error whose status is
 * read from a raw JSON body.
 */
package ru.pelraro.ludvig_captcha.utils.ludochka

import org.json.JSONObject

sealed class CaptchaResult {
    object Cancelled : CaptchaResult()
    object Idle : CaptchaResult()
    object Ready : CaptchaResult()
    class Token(private val token: String) : CaptchaResult()
    class ServerError2(errorRaw: String?) : CaptchaResult() {
        // non-zero "status" from the JSON error body, otherwise "undefined"
        val status: String

        init {
            // Example: {"status":403} gives "403", while {"status":0}, a missing status, null,
            // empty or unparseable text all give "undefined", since optInt returns 0 when the key
            // is absent.
            status = if (errorRaw.isNullOrEmpty()) {
                "undefined"
            } else {
                try {
                    val statusInt = JSONObject(errorRaw).optInt("status")

                    if (statusInt != 0) {
                        statusInt.toString()
                    } else {
                        "undefined"
                    }
                } catch (ex: Exception) {
                    "undefined"
                }
            }
        }

        companion object
    }


}
