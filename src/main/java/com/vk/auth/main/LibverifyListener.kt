package com.vk.auth.main

/**
 * Events of a libverify session (see VerificationScreen.setLibverifyListener);
 * ExtendedLibverifyListener gives no-op defaults.
 */
interface LibverifyListener {

    fun onCodeRequested(phone: String?, interval: Int?)

    fun onErrorCode(errorCode: Int?, errorMessage: String?)

    fun onSessionStarted(uid: String?, type: String?) {}

    fun onCompleted(phone: String, sessionId: String, token: String)

    fun onTokenReceived(sessionId: String, token: String) {}

    fun onAttemptFailed(errorMessage: String?, command: Int?, response: String?) {}

    fun onStateChanged(state: State)

    fun onCallAvailable(isAvailable: Boolean)

    fun onSmsReceived(sms: String)

    fun onProgress(inProgress: Boolean)

    fun onError(error: LibverifyError)

    enum class State { IDLE, CODE_REQUESTED, VERIFYING, COMPLETED, FAILED }

    class LibverifyError(val reason: String, val cause: Throwable? = null)

    sealed class Failure(val message: String) {
        class InvalidCode(message: String) : Failure(message)
    }
}
