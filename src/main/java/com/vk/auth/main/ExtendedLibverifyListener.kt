/*
 * Gives every LibverifyListener callback a default, so an implementer overrides only the events it
 * needs. Most defaults do nothing, while onSessionStarted, onTokenReceived and onAttemptFailed
 * hand off to the parent's default.
 */
package com.vk.auth.main

public interface ExtendedLibverifyListener : LibverifyListener {
    override fun onCodeRequested(phone: String?, interval: Int?) {}
    override fun onErrorCode(errorCode: Int?, errorMessage: String?) {}

    /**
     * Delegates to the LibverifyListener default, so behaviour here follows the parent.
     */
    override fun onSessionStarted(uid: String?, type: String?) {
        super.onSessionStarted(uid, type)
    }

    override fun onCompleted(phone: String, sessionId: String, token: String) {}

    override fun onTokenReceived(sessionId: String, token: String) {
        super.onTokenReceived(sessionId, token)
    }

    override fun onAttemptFailed(errorMessage: String?, command: Int?, response: String?) {
        super.onAttemptFailed(errorMessage, command, response)
    }

    override fun onStateChanged(state: LibverifyListener.State) {}
    override fun onCallAvailable(isAvailable: Boolean) {}
    override fun onSmsReceived(sms: String) {}
    override fun onProgress(inProgress: Boolean) {}
}
