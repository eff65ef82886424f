/*
 * Adapts three injected use cases to RestoreEmailRepository: loading silent-auth info by token,
 * checking restore options for an email, and restoring the session for an entered email. Only the
 * loading call swallows errors; the other two let exceptions reach the caller, which wraps them.
 */
package com.vk.emailforwarding.ui.mailrestore.data

import com.vk.emailforwarding.data.CheckRestoreResponse
import com.vk.emailforwarding.domain.CheckRestore
import com.vk.emailforwarding.domain.JalsaVelLoader
import com.vk.emailforwarding.domain.JalsaVelRestorer
import com.vk.jalsavel.JalsaVelInfo
import app.email.restore.RestoreEmailRepository

internal class MailRestoreRepositoryImpl(
    private val getJalsaVelInfo: JalsaVelLoader,
    private val authSilently: JalsaVelRestorer,
    private val checkRestore: CheckRestore
) : RestoreEmailRepository {

    /**
     * Any exception from the loader becomes null, so callers cannot tell a failure from a token
     * with no matching info.
     */
    override suspend fun fetchJalsaVelInfo(sat: String): JalsaVelInfo? {
        return runCatching {
            getJalsaVelInfo.load(sat)
        }.getOrNull()
    }

    /**
     * Passes the four flags through unchanged and in order.
     */
    override suspend fun checkRestore(
        email: String,
        enableAllEmailWithoutBlocked: Boolean,
        enableNpcUnblock: Boolean,
        enableMailVkIdRebind: Boolean,
        enableMrimUnblock: Boolean
    ): CheckRestoreResponse =
        checkRestore.invoke(
            email,
            enableAllEmailWithoutBlocked,
            enableNpcUnblock,
            enableMailVkIdRebind,
            enableMrimUnblock
        )

    /**
     * Failures propagate to the caller.
     */
    override suspend fun bindAccount(
        restoreEnteredEmail: String,
        jalsaVelInfo: JalsaVelInfo
    ) {
        authSilently.restore(
            restoreEnteredEmail,
            jalsaVelInfo
        )
    }
}
