/*
 * Runs mail restore on top of RestoreEmailRepository: it validates email format, runs the restore
 * check with the current config flags, performs silent auth, and maps a check response to one
 * callback path. Network calls return Result, but coroutine cancellation is rethrown. config is
 * mutable and read at call time, so it must be set before checking.
 */
package com.vk.emailforwarding.ui.mailrestore.domain

import android.util.Patterns
import com.vk.auth.restore.RestoreReason
import com.vk.emailforwarding.VkMailRestore
import com.vk.emailforwarding.data.CheckRestoreResponse
import com.vk.emailforwarding.ui.mailrestore.presentation.feature.MailRestoreEvent
import com.vk.jalsavel.JalsaVelInfo
import java.util.concurrent.CancellationException
import app.email.restore.RestoreEmailRepository

internal class MailRestoreInteractorImpl(
    private val repository: RestoreEmailRepository
) : MailRestoreInteractor {

    private val emailPattern = Patterns.EMAIL_ADDRESS

    override var config: MailRestoreConfig =
        MailRestoreConfig()

    override fun isValidEmail(email: String): Boolean =
        emailPattern.matcher(email).matches()

    override suspend fun getJalsaVelInfo(sat: String): JalsaVelInfo? =
        repository.fetchJalsaVelInfo(sat)

    /**
     * Flags come from config as it is at this moment, not at construction.
     */
    override suspend fun checkRestoreRequest(email: String): Result<CheckRestoreResponse> =
        try {
            Result.success(
                repository.checkRestore(
                    email = email,
                    enableAllEmailWithoutBlocked = config.enableAllEmailWithoutBlocked,
                    enableNpcUnblock = config.enableNpcUnblock,
                    enableMailVkIdRebind = config.enableMailVkIdRebind,
                    enableMrimUnblock = config.enableMrimUnblock
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so cancelling the coroutine is not turned into an ordinary failure Result.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

    override suspend fun authSilently(
        restoreEnteredEmail: String,
        jalsaVelInfo: JalsaVelInfo
    ): Result<Any> = try {
        repository.bindAccount(restoreEnteredEmail, jalsaVelInfo)
        // Unit only marks success; callers get no payload.
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    override fun handleRestoreResult(
        email: String,
        result: CheckRestoreResponse,
        callbacks: MailRestoreInteractor.Callbacks
    ) {
        // Branches are checked in order and only the first match fires, so reordering changes
        // routing.
        when {
            // A deleted profile wins over any token or hash in the response.
            result.profile?.deleted == true -> {
                callbacks.onDeletedvkid()
            }

            // With the flag on, a token loads silent-auth info directly even if a hash is also
            // present.
            config.enableAllEmailWithoutBlocked && result.authToken != null -> {
                callbacks.onLoadJalsaVel(result.authToken)
            }

            config.enableAllEmailWithoutBlocked && result.restoreHash != null -> {
                callbacks.onOpenVkRestoreSecondStage()
            }

            // With the flag off and both fields set, the user picks at the first stage. For
            // example, token "t" and hash "h" give onStopLoading then onFirstStage, while with the
            // flag on the same response calls onLoadJalsaVel("t").
            result.authToken != null && result.restoreHash != null -> {
                callbacks.onStopLoading()
                callbacks.onFirstStage()
            }

            result.authToken != null -> {
                callbacks.onSendEvent(
                    MailRestoreEvent.ProceedWithAccount(result.authToken)
                )
            }

            result.restoreHash != null -> {
                callbacks.onSendEvent(
                    MailRestoreEvent.ChooseRestore(RestoreReason.VkidMailRestore(result.restoreHash))
                )
            }

            // Reached only without token and hash; the entered email is passed on, not the URL.
            result.nextStepUrl != null -> {
                callbacks.onSendEvent(
                    MailRestoreEvent.OpenMailRestore(
                        VkMailRestore.Result.OpenMailRestore(email = email)
                    )
                )
            }

            else -> {
                // No usable field, so only loading is stopped and no navigation event is sent.
                callbacks.onStopLoading()
            }
        }
    }
}
