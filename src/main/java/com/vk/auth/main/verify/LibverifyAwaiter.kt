/*
 * Blocks the caller until a libverify session is verified, an error is reported or a timeout
 * passes. awaitSession registers two listeners on the controller, and their callbacks count down
 * one shared latch. It then waits on that latch and clears both listeners afterwards.
 */
package com.vk.auth.main.verify

import com.vk.auth.main.ExtendedLibverifyListener
import com.vk.auth.main.LibverifyListener
import com.vk.auth.main.SessionListener
import com.vk.auth.main.VerificationScreen
import app.util.AuthLogger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class LibverifyAwaiter(
    private val libverifyController: VerificationScreen
) {
    /**
     * The count of one means the first callback ends the wait. A latch cannot be reset, so any
     * later await on the same instance returns at once.
     */
    private val latch = CountDownLatch(1)

    fun awaitSession(maxWaitTimeoutMs: Long): String? {
        registerCallbacks()
        // This is read before waiting, so the returned value is the same whether the wait ended by
        // a callback or by the timeout.
        val phoneWithCode = libverifyController.getPhoneWithCode()
        latch.await(maxWaitTimeoutMs, TimeUnit.MILLISECONDS)
        libverifyController.setListener(null)
        libverifyController.setLibverifyListener(null)
        return phoneWithCode
    }

    private fun registerCallbacks() {
        libverifyController.setListener(object : SessionListener { override fun onSessionReceived(sessionId: String) = onVerified(sessionId) })
        libverifyController.setLibverifyListener(object : ExtendedLibverifyListener {
            override fun onError(error: LibverifyListener.LibverifyError) {
                AuthLogger.logError("[LibverifySession] session was not verified due to error: ${error.reason}")
                latch.countDown()
            }
        })
    }

    private fun onVerified(sessionId: String) {
        AuthLogger.logInfo("[LibverifySession] ecosystem libverify session $sessionId has been verified")
        latch.countDown()
    }
}
