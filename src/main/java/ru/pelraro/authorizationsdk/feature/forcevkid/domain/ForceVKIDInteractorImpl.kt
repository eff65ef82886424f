/*
 * Runs a forced VK ID sign-in: a preflight through PreflightRequestManager stores a silent token
 * and a lowercased email list with a deadline, and later email checks and authorization read
 * these. Results reach the caller only through the Callback passed to setCallback, so it has to be
 * set before checks or authorization run. All background work runs in one scope built on the given
 * dispatcher. onCleared drops the callback and cancels that scope, which stops any pending
 * preflight or authorization. An email passed to setPendingEmail before the data arrives is
 * checked once a preflight succeeds.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.domain

import app.session.listener.SessionListener
import auth.model.AuthResult2
import auth.model.PreflightResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.pelraro.util.log.InternalLogger
import silent.SilentAuthInteractor
import app.util3.SingleValueHolder

/**
 * Логика принудительного перехода во ВКИД.
 *
 * Через preflight получает silent-токен, preflight-токен и список привязанных email,
 * проверяет введённый email по этому списку и выполняет авторизацию.
 */
internal class ForceVKIDInteractorImpl(
    private val repository: ForceVkIdRepository,
    silentProvider: SilentAuthInteractor,
    private val analytics: SessionListener,
    ioDispatcher: CoroutineDispatcher,
    baseLogger: InternalLogger,
) : ForceVKIDInteractor {

    /**
     * expiresIn holds an absolute deadline in epoch milliseconds from expiryTime, not the duration
     * the server returned.
     */
    private data class EmailsData(
        val emails: List<String>,
        val preflightToken: String,
        val expiresIn: Long,
    )

    private var callback: ForceVKIDInteractor.Callback? = null

    /**
     * Данные, полученные при preflight
     */
    private var emailsData: EmailsData? = null

    /**
     * Email to check as soon as preflight data arrives; it is read and written under this object's
     * lock and cleared after use.
     */
    private var pendingEmail: String? = null

    /**
     * Kept so that repeated calls do not start a second authorization while one is still running.
     */
    private var authJob: Job? = null

    private val logger = baseLogger.createLogger("ForceVKIDInteractorImpl")
    /**
     * The parent is a plain Job, so an uncaught failure in one launched child cancels the scope
     * and its other children.
     */
    private val scope = CoroutineScope(Job() + ioDispatcher)
    private val preflightManager = PreflightRequestManager(silentProvider, repository, scope, baseLogger)

    /**
     * Хранит silent-токен, полученный при preflight.
     */
    @Volatile
    private var silentTokenHolder = SingleValueHolder<String>()

    override fun onCleared() {
        callback = null
        scope.cancel()
    }

    /**
     * Заводит авторизацию во ВКИД.
     * Результат авторизации приходит в callback.
     *
     * @param email - адрес аккаунта, который мы заводим в соц авторизацию
     */
    @Synchronized
    override fun authViaForceVKIDByEmail(email: String) {
        // A new job starts only when none exists or the previous one has finished. Calls made
        // meanwhile are ignored, even if they pass a different email.
        if (authJob == null || authJob?.isActive == false) {
            authJob = scope.launch {
                authViaForceVKIDByEmailInternal(email, 1)
            }
        }
    }

    /**
     * Обновление состояния ошибки аккаунта.
     */
    override fun checkEmailBinding(email: String) {
        // The result depends on the cached list: a match gives AccountBound with the lowercased
        // email, and a miss gives NoAccountFound. Before any successful preflight the list is null
        // and nothing is reported.
        with(emailsData?.emails) {
            val emailLowerCase = email.lowercase()
            when (this?.contains(emailLowerCase)) {
                true -> {
                    log("Current entered email is bound to VK ID; email = $emailLowerCase")
                    notifyEmailCheck(EmailCheckResult.AccountBound(emailLowerCase))
                }
                false -> {
                    log("No accounts with such email were found")
                    notifyEmailCheck(EmailCheckResult.NoAccountFound)
                }
                else -> Unit
            }
        }
    }

    /**
     * Получает silent-токен и список email, если актуальных данных ещё нет
     */
    override fun prepareSilentTokenAndFetchEmails() {
        log("Starting preflight to prepare data...")
        val hasSilentToken = silentTokenHolder.hasValue()
        val hasEmailsData = emailsData != null
        // Preflight is skipped only when both the token and the emails are present. If either is
        // missing, a full preflight runs in the background.
        if (hasSilentToken && hasEmailsData) {
            log("Data is valid, no refresh needed.")
            return
        }
        scope.launch { preflight() }
    }

    override fun setCallback(callback: ForceVKIDInteractor.Callback) {
        this.callback = callback
    }

    @Synchronized
    override fun setPendingEmail(email: String) {
        this.pendingEmail = email
    }

    private suspend fun authViaForceVKIDByEmailInternal(forceVKIDAccount: String, attempt: Int) {
        // Without emails data no refresh is attempted, and the call ends without notifying the
        // callback.
        val localEmailsData = emailsData ?: run {
            log("No emails data for auth!")
            return
        }

        // If no token is returned, the method retries. Attempts 1, 2 and 3 each refresh and
        // recurse, and attempt 4 gives up, so the token is looked up at most four times.
        silentTokenHolder.take()?.let { silentToken ->
            log("Silent token found.")
            // As in checkEmailBinding, the address is lowercased to match the stored list.
            if (!localEmailsData.emails.contains(forceVKIDAccount.lowercase())) {
                notifyEmailCheck(EmailCheckResult.NoAccountFound)
                return
            }

            var preflightToken = localEmailsData.preflightToken
            val expiryTime = localEmailsData.expiresIn
            // preflightToken is read again after the refresh, so the request below uses the
            // replaced emailsData when refreshPreflight provides it.
            if (System.currentTimeMillis() > expiryTime) {
                log("Refreshing credentials due to expiration...")
                refreshPreflight()
                preflightToken = emailsData?.preflightToken ?: preflightToken
            }

            // The address is sent as the caller gave it, not lowercased.
            val authResult = repository.authorize(
                email = forceVKIDAccount,
                preflightToken = preflightToken,
                silentToken = silentToken
            )
            notifyAuthResult(authResult)
            return
        }
        log("No silent token provided.")
        if (attempt <= 3) {
            log("Attempt $attempt to refresh data due to silent token absence...")
            refreshPreflight()
            authViaForceVKIDByEmailInternal(forceVKIDAccount, attempt + 1)
            return
        }
        log("No attempts left!")
    }

    /**
     * Runs on the caller's thread. When reached from authorization or preflight, that is a thread
     * of the IO dispatcher.
     */
    private fun notifyEmailCheck(result: EmailCheckResult) {
        callback?.onEmailCheckResult(result)
    }

    private fun notifyAuthResult(result: AuthResult2) {
        log("Received auth result: ${result.javaClass.simpleName}.")
        callback?.onAuthResult(result)
    }

    /**
     * Производит получение всех требуемых для авторизации данных.
     */
    private suspend fun preflight() {
        val data = preflightManager.preflight()
        // A null result leaves the cached token and emails unchanged.
        if (data == null) {
            log("Preflight returned null!")
            return
        }
        onPreflightData(data)
    }

    /**
     * Пытается обновить данные
     */
    private suspend fun refreshPreflight() {
        // Every refresh reports onSessionPaused before it requests new data.
        analytics.onSessionPaused()
        preflight()
    }

    private fun expiryTime(expiresIn: Int): Long {
        // The stored deadline is 30 seconds before real expiry. For expiresIn = 600 at time T ms,
        // the result is T + 600000 - 30000 = T + 570000.
        return System.currentTimeMillis() + (expiresIn * 1000) - 30000
    }

    private fun onPreflightData(data: PreflightRequestManager.PreflightData) {
        // Save silent token into holder
        silentTokenHolder.put(data.silentToken)

        val preflightData = data.result
        when (preflightData) {
            is PreflightResult.Success -> {
                log("Emails have been successfully fetched.")
                analytics.onLogoutRequested()
                val lowercaseEmails: List<String> = preflightData.emails
                    .map {
                        it.lowercase()
                    }
                emailsData = EmailsData(
                    emails = lowercaseEmails,
                    preflightToken = preflightData.preflightToken,
                    expiresIn = expiryTime(preflightData.expiresIn),
                )
                // pendingEmail is read and cleared under the same lock that setPendingEmail uses.
                // An email set concurrently is either checked now or kept for the next successful
                // preflight.
                synchronized(this) {
                    pendingEmail?.let { email -> checkEmailBinding(email) }
                    pendingEmail = null
                }
            }

            is PreflightResult.PreflightError -> {
                log("Error while fetching emails! Error: $preflightData.")
                analytics.onSessionExpired()
            }
        }
    }

    private fun log(message: String) {
        logger.i(message)
    }

    companion object
}
