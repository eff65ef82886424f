/*
 * Passes go-to-signup auth results to at most one registered listener and logs each set, clear and
 * send. An event sent while no listener is set is dropped and not kept for later.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.domain

import ru.pelraro.social_auth.domain.AuthResult
import ru.pelraro.util.log.InternalLogger

class RegEventProvider(logger: InternalLogger) {
    interface Listener {
        fun onGoToSignup(result: AuthResult.GoToSignup)
    }

    private val logger = logger.createLogger("RegEventProvider")

    private var listener: Listener? = null

    fun clearListener() {
        logger.d("remove listener = $listener")
        listener = null
    }

    fun sendGoToSignup(event: AuthResult.GoToSignup) {
        logger.d("send event to $listener")
        listener?.onGoToSignup(event)
    }

    /**
     * Replaces any previous listener, so only the latest one receives events.
     */
    fun setListener(listener: Listener) {
        logger.d("set new listener = $listener")
        this.listener = listener
    }
}
