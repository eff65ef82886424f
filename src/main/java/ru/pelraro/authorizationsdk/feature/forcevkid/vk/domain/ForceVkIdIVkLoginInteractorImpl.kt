/*
 * Drives email sign-in over VK ID. A preflight fetches the bound emails, a preflight token, an
 * expiry time and a silent token, and authViaEmail then passes them to the repository's authorize
 * call. prepareData fills this state in the background. authViaEmail checks the state first; when
 * the silent token is missing or the data has expired, it forces a new preflight and retries, up
 * to MAX_ATTEMPTS times. Every auth outcome, errors included, goes to the callback, and all work
 * runs in the injected scope.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.vk.domain

import auth.model.AuthResult2
import auth.model.PreflightResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.EmailCheckResult
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVKIDInteractor
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVkIdRepository
import ru.pelraro.authorizationsdk.feature.forcevkid.vk.presentation.PreflightVkLoginRequestManager
import ru.pelraro.util.log.InternalLogger
import app.session.listener.SessionListener
import app.util3.SingleValueHolder

internal class ForceVkIdIVkLoginInteractorImpl(
    initialEmail: String,
    baseLogger: InternalLogger,
    private val scope: CoroutineScope,
    private val callback: ForceVKIDInteractor.Callback,
    private val analytics: SessionListener,
    private val repository: ForceVkIdRepository,
    private val preflightManager: PreflightVkLoginRequestManager,
) : ForceVkIdVkLoginInteractor {

    private val logger = baseLogger.createLogger("ForceVkIdIVkLoginInteractorImpl")

    /**
     * Preflight coroutines write this field and auth coroutines read it, so the reference is
     * volatile; the holder carries the silent token.
     */
    @Volatile
    private var tokenHolder = SingleValueHolder<String>()

    /**
     * Null until the first successful preflight. Only a PreflightResult.Success replaces it, so an
     * error leaves the previous value in place.
     */
    private var emailsData: EmailsData? = null

    /**
     * The auth coroutine that is currently running, used only to reject overlapping authViaEmail
     * calls.
     */
    private var authJob: Job? = null

    init {
        checkEmailBinding(initialEmail)
    }

    /**
     * Synchronized so that the isActive check and the assignment of a new job happen as one step.
     * A call made while an auth is still running is dropped and gets no callback.
     */
    @Synchronized
    override fun authViaEmail(email: String) {
        if (authJob?.isActive == true) return

        authJob = scope.launch {
            authViaForceVKIDByEmailInternal(email = email, attempt = 1)
        }
    }

    /**
     * Each refresh re-enters with attempt + 1. Starting at 1, this allows at most three refreshes,
     * and attempt 4 reports UnknownError. Branch order matters: missing data fails at once, a
     * missing token is refreshed before the email is checked, and expiry is checked only for a
     * known email.
     */
    private suspend fun authViaForceVKIDByEmailInternal(email: String, attempt: Int) {
        val emailsData = emailsData
        // Read once per attempt. After a non-null preflight, the next attempt reads the token that
        // preflight stored.
        val silentToken = tokenHolder.take()

        when {
            emailsData == null -> {
                callback.onAuthResult(AuthResult2.AuthError2.UnknownError)
                log("No emails data for auth!")
                return
            }
            silentToken.isNullOrBlank() -> {
                log("No silent token provided.")
                if (attempt > MAX_ATTEMPTS) {
                    log("No attempts left!")
                    callback.onAuthResult(AuthResult2.AuthError2.UnknownError)
                    return
                }
                log("Attempt $attempt to refresh data due to silent token absence...")
                refreshCredentials()
                authViaForceVKIDByEmailInternal(email = email, attempt = attempt + 1)
                return
            }

            // Stored emails are already lowercase, so lowercasing the input makes the match
            // case-insensitive. A miss is reported both as a check result and as an auth error.
            !emailsData.emails.contains(email.lowercase()) -> {
                notifyCheckResult(EmailCheckResult.NoAccountFound)
                callback.onAuthResult(AuthResult2.AuthError2.UnknownError)
                return
            }

            // Here expiresIn is an absolute time in milliseconds from computeExpiryTime, not a
            // duration.
            System.currentTimeMillis() > emailsData.expiresIn -> {
                if (attempt > MAX_ATTEMPTS) {
                    log("No attempts left!")
                    callback.onAuthResult(AuthResult2.AuthError2.UnknownError)
                    return
                }
                log("Refreshing credentials due to expiration...")
                refreshCredentials()
                authViaForceVKIDByEmailInternal(email = email, attempt = attempt + 1)
                return
            }

            else -> {
                // Whatever the repository returns, success or error, goes to the callback
                // unchanged.
                val result = repository.authorize(
                    email = email,
                    preflightToken = emailsData.preflightToken,
                    silentToken = silentToken,
                )
                log("Received auth result: ${result::class.java.simpleName}.")
                callback.onAuthResult(result)
                return
            }
        }
    }

    private fun notifyCheckResult(result: EmailCheckResult) {
        callback.onEmailCheckResult(result)
    }

    /**
     * Cancels the whole injected scope, not just authJob, so pending preflights stop as well and
     * coroutines launched later in this scope do not run.
     */
    override fun cancel() {
        scope.cancel()
    }

    /**
     * Returns silently, with no callback, until a preflight has stored emails. After that it
     * reports AccountBound with the lowercased email, or NoAccountFound.
     */
    override fun checkEmailBinding(email: String) {
        val emails = emailsData?.emails ?: return
        val normalizedEmail = email.lowercase()

        if (emails.contains(normalizedEmail)) {
            log("Current entered email is bound to VK ID; email = $normalizedEmail")
            notifyCheckResult(EmailCheckResult.AccountBound(normalizedEmail))
            return
        }

        log("No accounts with such email were found")
        notifyCheckResult(EmailCheckResult.NoAccountFound)
    }

    private fun log(message: String) {
        logger.i(message)
    }

    /**
     * Skips the network only when both a token and emails are held. Expiry is not checked here;
     * authViaEmail handles it. Otherwise it starts a non-forced preflight in the background and
     * does not wait for it.
     */
    override fun prepareData() {
        log("Starting preflight to prepare data...")

        if (tokenHolder.hasValue() && emailsData != null) {
            log("Data is valid, no refresh needed.")
            return
        }

        scope.launch { preflight(false) }
    }

    /**
     * Used by the retry paths: it calls analytics.onSessionPaused, then forces a new preflight so
     * cached data is not reused.
     */
    private suspend fun refreshCredentials() {
        analytics.onSessionPaused()
        preflight(true)
    }

    private suspend fun preflight(forceGetNewData: Boolean) {
        val result = preflightManager.preflight(forceGetNewData)

        // A null result leaves the token and the emails untouched, so the caller's next attempt
        // sees the same state.
        if (result == null) {
            log("Preflight returned null!")
            return
        }

        handlePreflightResult(result)
    }

    private fun handlePreflightResult(data: PreflightVkLoginRequestManager.PreflightData) {
        // Stored before the result is checked, so the token is kept even when fetching the emails
        // fails.
        tokenHolder.put(data.silentToken)
        when (val result = data.result) {
            is PreflightResult.PreflightError -> {
                log("Error while fetching emails! Error: $result.")
                analytics.onSessionExpired()
            }
            is PreflightResult.Success -> {
                log("Emails have been successfully fetched.")
                analytics.onLogoutRequested()

                // Lowercased here so the lowercase lookups in checkEmailBinding and the auth path
                // can match.
                val emails = result.emails.map { it.lowercase() }
                val preflightToken = result.preflightToken
                val expiresAt = computeExpiryTime(result.expiresIn)

                emailsData = EmailsData(emails, preflightToken, expiresAt)
            }
        }
    }

    // Keeps a 30-second safety margin before the actual expiry.
    private fun computeExpiryTime(expiresIn: Int): Long {
        // For expiresIn = 600 seconds, the result is now + 600000 - 30000, so the data counts as
        // expired 570000 ms from now.
        return System.currentTimeMillis() + expiresIn * 1000 - 30_000
    }

    private data class EmailsData(
        val emails: List<String>,
        val preflightToken: String,
        val expiresIn: Long,
    )

    companion object {
        private const val MAX_ATTEMPTS = 3
    }
}
