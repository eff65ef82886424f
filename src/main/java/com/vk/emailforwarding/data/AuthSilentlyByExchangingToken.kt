package com.vk.emailforwarding.data

import com.vk.auth.AuthFlow
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthLib
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.emailforwarding.domain.JalsaVelRestorer
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.api.core.CoreDispatchers
import kotlinx.coroutines.rx3.awaitFirst
import kotlinx.coroutines.withContext

public class AuthSilentlyByExchangingToken : JalsaVelRestorer {
    /**
     * Runs the exchange on the IO dispatcher, so callers may start it from the main thread.
     */
    override suspend fun restore(restoreEnteredEmail: String, jalsaVelInfo: JalsaVelInfo): Unit =
        withContext(CoreDispatchers.dispatchers().io()) {
            val info = VkAuthMetaInfo(authSource = JalsaVelSource.FAST_LOGIN)
            // The email is passed along with the token info; awaitFirst() suspends until the Rx call
            // completes.
            val result = AuthFlow.processJalsaVel(AuthConfigHolder.context, jalsaVelInfo, info, restoreEnteredEmail = restoreEnteredEmail).awaitFirst()
            // Callbacks are invoked on the main dispatcher, after the IO work has finished.
            withContext(CoreDispatchers.dispatchers().main()) {
                // Deliver the result to every registered auth callback
                AuthLib.forEachCallback { it.onAuthSuccess(result!!) }
            }
        }
}
