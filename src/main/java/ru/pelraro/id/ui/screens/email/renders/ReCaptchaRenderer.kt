/*
 * Turns the callback-based SafetyNet reCAPTCHA check into a suspending call that returns the token
 * string. verify starts the request on the application context and attaches one success listener
 * and one failure listener, both run through a direct executor. Whichever listener the task calls
 * ends the suspension, either with the token or with a ReCaptcha exception. Callers handle
 * ReCaptchaInvalidException for API and other failures, and ReCaptchaUnknownException for a
 * missing token.
 */
package ru.pelraro.id.ui.screens.email.renders

import app.log.logger.Logger2

import android.content.Context

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import java.util.concurrent.Executor

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import ru.pelraro.id.core.ReCaptchaInvalidException
import ru.pelraro.id.core.ReCaptchaUnknownException

internal class ReCaptchaRenderer {

    private val logTag = "[ReCaptchaRender]"

    // Runs task callbacks directly on the calling thread
    private val executor = Executor { command -> runDirectly(command) }

    private fun runDirectly(command: Runnable?) {
        command?.run()
    }

    /**
     * Suspends until the SafetyNet task completes. The returned string is the non-empty token that
     * ReCaptchaSuccessListener passes on.
     */
    suspend fun verify(context: Context, apiSiteKey: String): String =
        suspendCancellableCoroutine { continuation ->
            SafetyNet.getClient(context.applicationContext)
                .verifyWithRecaptcha(apiSiteKey)
                .addOnSuccessListener(executor, ReCaptchaSuccessListener(continuation))
                .addOnFailureListener(
                    executor,
                    OnFailureListener { error ->
                        val message: String
                        val innerException: Exception?
                        if (error is ApiException) {
                            // For an ApiException, only the status name goes into the message, so
                            // a network failure gives "Error: NETWORK_ERROR", and no cause is
                            // attached.
                            message =
                                "Error: " + CommonStatusCodes.getStatusCodeString(error.statusCode)
                            innerException = null
                        } else {
                            // Any other failure keeps its own message and is chained as the cause.
                            message = "Error: ${error.message}"
                            innerException = error
                        }

                        Logger2.d(logTag, message)

                        continuation.resumeWithException(
                            ReCaptchaInvalidException(
                                message, innerException
                            )
                        )
                    }
                )
        }

    private class ReCaptchaSuccessListener(private val continuation: CancellableContinuation<String>)
        : OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {

        override fun onSuccess(response: SafetyNetApi.RecaptchaTokenResponse) {
            val token = response.tokenResult
            // An empty token is rejected in the same way as a null one, so "" also ends in
            // ReCaptchaUnknownException.
            if (token != null && token.isNotEmpty()) {
                continuation.resume(token)
            } else {
                continuation.resumeWithException(ReCaptchaUnknownException("ReCaptcha token is null"))
            }
        }

    }

}
