/*
 * Dispatches a MessageError to one of several optional callbacks, chosen by the type and contents
 * of its rawError. ApiValidationError is switched on its numeric code (and for 106 also its
 * subcode), ApiServerError on its error string, and any other type is left unhandled. Every routed
 * case ends in invokeHandler, so route returns true only when the chosen callback was supplied and
 * has run.
 */
package app.ui.errors

import app.auth.error.ErrorInfo
import app.api.error.ApiServerError
import app.api.error.ApiValidationError

class ApiErrorRouter(
    private val onCodeRequiredArgsNotFound: ErrorHandler? = null,
    private val onCodePhoneParamPhone: ErrorHandler? = null,
    private val onCodePhoneAlreadyUsed: ErrorHandler? = null,
    private val onCodeNotFound: ErrorHandler? = null,
    private val onCodeSignUpCodeIncorrect: ErrorHandler? = null,
    private val onIncorrectLoginData: ErrorHandler? = null,
    private val onCodeUserHasNeitherPasswordNorPhone: ErrorHandler? = null,
    private val onCodeAccessDenied: ErrorHandler? = null,
    private val onDefaultInputApiError: ErrorHandler? = null,
    private val onEmailAlreadyUsedError: ErrorHandler? = null,
) : ErrorRouter {
    /**
     * Receives the whole MessageError, not just rawError; being a fun interface, it can be passed
     * as a lambda.
     */
    fun interface ErrorHandler {
        fun handle(data: ErrorInfo.MessageError)
    }

    override fun route(data: ErrorInfo.MessageError): Boolean {
        val rawError = data.rawError
        return when (rawError) {
            is ApiValidationError -> {
                // Each listed code goes only to its own handler; the default handler serves
                // unlisted codes alone, so a missing specific handler yields false.
                when (rawError.code) {
                    15 -> invokeHandler(onCodeAccessDenied, data)
                    100 -> invokeHandler(onCodeRequiredArgsNotFound, data)
                    104 -> invokeHandler(onCodeNotFound, data)
                    106 -> {
                        // Only subcode 1164 is routed; for example code 106 with subcode 5 returns
                        // false and never reaches the default handler.
                        if (rawError.subcode == 1164) {
                            invokeHandler(onCodeUserHasNeitherPasswordNorPhone, data)
                        } else {
                            false
                        }
                    }

                    1000 -> invokeHandler(onCodePhoneParamPhone, data)
                    1004 -> invokeHandler(onCodePhoneAlreadyUsed, data)
                    1110 -> invokeHandler(onCodeSignUpCodeIncorrect, data)
                    3618 -> invokeHandler(onEmailAlreadyUsedError, data)
                    else -> invokeHandler(onDefaultInputApiError, data)
                }
            }

            is ApiServerError -> {
                when (rawError.error) {
                    "need_authcheck", "invalid_client" -> invokeHandler(
                        onIncorrectLoginData,
                        data
                    )

                    else -> false
                }
            }

            else -> false
        }
    }

    /**
     * Runs the handler when present; the Boolean it returns becomes route's result.
     */
    private fun invokeHandler(handler: ErrorHandler?, data: ErrorInfo.MessageError): Boolean {
        if (handler != null) {
            handler.handle(data)
            return true
        }
        return false
    }
}
