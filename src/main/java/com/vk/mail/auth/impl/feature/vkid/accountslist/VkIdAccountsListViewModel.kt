/*
 * Drives the account picker for one-tap sign-in. It holds the known accounts with their silent
 * tokens and turns a tap into a silent-token authorization. Each outcome becomes a screen state,
 * an error event, or a final action emitted on resultSender. Every attempt first sets the state to
 * Loading, and the failure paths put a loaded list back. A retryable failure resets the session
 * store, reloads the accounts within three seconds and retries the last tapped account once,
 * guarded by reauthAttempted.
 */
package com.vk.mail.auth.impl.feature.vkid.accountslist

import accountlist.ui2.AccountListCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ru.pelraro.util.log.Logger
import app.jalsavel.account.JalsaVelAccountSource
import auth.vkid2.AccountsState
import auth.vkid2.ErrorState
import auth.vkid2.JalraTecCredentialsData
import auth.vkid2.VkidAccountUiData
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.mail.auth.contract.config.MailAuthFlavorInternal
import com.vk.mail.auth.impl.core.domain.auth.AuthBySilentTokenInteractor
import com.vk.mail.auth.impl.core.domain.auth.AuthOutcome
import com.vk.mail.auth.impl.core.domain.session.MailAuthVkidFlow
import com.vk.mail.auth.impl.core.domain.vkidaccounts.model.JalraTecAccount
import com.vk.mail.auth.impl.core.ui.mvvm.source.createSharedFlow
import com.vk.mail.auth.impl.core.ui.mvvm.source.createStateFlow
import com.vk.mail.auth.impl.feature.vkid.accountslist.data.JalraTecCredentialsRepository
import com.vk.superapp.analytics.mail.h_2
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import session.SessionStore
import mail.auth.callback.ResultCallback
import resources.StringRes

internal class VkIdAccountsListViewModel(
    baseLogger: Logger,
    flavor: MailAuthFlavorInternal,
    private val authBySilentToken: AuthBySilentTokenInteractor,
    private val silentAccountsInteractor: JalsaVelAccountSource,
    private val mailAuthSessionStore: SessionStore,
    private val accountsListParams: VkidAccountsListParams,
    private val analytics: h_2,
    private val clientAnalytics: ResultCallback,
    private val vkIdAccountsListViewModelDeps: AccountsListDispatchers
) : ViewModel() {
    companion object {

        /**
         * Upper bound on reloading the silent accounts after a retryable failure: 3 seconds, that
         * is 3000 ms. Past it the reload gives up and the list from before the tap is shown with
         * the error.
         */
        private val silentTimeoutMs = TimeUnit.SECONDS.toMillis(3)

        private fun buildCredentialsMap(
            accounts: List<JalraTecAccount>
        ): Map<Long, JalraTecCredentialsData> =
            accounts.associate {
                // Keyed by account id. If two accounts share an id, associate keeps the later one,
                // so only that account's token can be used.
                it.id to JalraTecCredentialsData(it.silentToken, it.uuid)
            }

        private fun buildAccountsState(
            accounts: List<JalraTecAccount>
        ): AccountsState.AccountsLoaded =
            AccountsState.AccountsLoaded(
                accounts = accounts.map {
                    // Only display fields reach the UI; silent tokens and uuids stay in the
                    // credentials repository.
                    VkidAccountUiData(
                        id = it.id,
                        name = it.name,
                        maskedPhone = it.maskedPhone,
                        avatarUrl = it.avatarUrl
                    )
                }
            )
    }

    private val logger = baseLogger.createLogger("VkIdAccountsListViewModel")
    private val mutableEvents = createSharedFlow<ErrorState>()
    val events: SharedFlow<ErrorState> = mutableEvents
    /**
     * The Mail flavor gets the Mail logo and title; every other flavor gets the generic ones.
     */
    val logoResId: Int =
        if (flavor == MailAuthFlavorInternal.Mail) StringRes.MAIL_LOGO_RES else StringRes.LOGO_RES
    val titleResId: Int =
        if (flavor == MailAuthFlavorInternal.Mail) StringRes.MAIL_TITLE_RES else StringRes.TITLE_RES
    /**
     * The first state already shows the accounts passed in, so nothing has to load before the
     * first tap.
     */
    private val mutableState = createStateFlow<AccountsState>(
        initialValue = buildAccountsState(accountsListParams.initialAccounts)
    )
    val state: StateFlow<AccountsState> = mutableState
    private val silentCredentialsRepository = JalraTecCredentialsRepository(
        initialTokensMap = buildCredentialsMap(accountsListParams.initialAccounts)
    )
    /**
     * Holds the email passed to the last attempt, not a session id; the automatic retry passes it
     * again.
     */
    private var lastSessionId: String? = null
    private var lastAccount: VkidAccountUiData? = null
    /**
     * True once the single automatic retry has started; onAccountSelected resets it for each user
     * tap.
     */
    private var reauthAttempted = false
    /**
     * Set by publishResult so that onCleared does not report a cancel after a real result.
     */
    private var resultPublished = false

    val callback: AccountsListLoader = AccountsListLoader(object : AccountListCallback<VkidAccountUiData> {
        override fun onAnotherAccountClick() {
            viewModelScope.launch {
                analytics.c()
                // Leaves the list with the email from the params; no auth attempt is made on this
                // path.
                publishResult(VkIdAccountsListAction.EnterPhone(accountsListParams.email))
            }
        }

        override fun onAccountSelected(data: VkidAccountUiData) {
            viewModelScope.launch {
                analytics.b()
                // Cleared so a fresh tap gets its own automatic retry, even if an earlier tap used
                // one up.
                reauthAttempted = false
                authorizeAccount(data, accountsListParams.email)
            }
        }
    })

    /**
     * Leaving without any published result is reported to the client callback as a cancel.
     */
    override fun onCleared() {
        if (!resultPublished) {
            clientAnalytics.onCancel()
        }
        super.onCleared()
    }

    private suspend fun handleExchangeSilentTokenError(
        authResultData: AuthOutcome.AuthResultData,
        refreshedData: AccountsState.AccountsLoaded
    ) {
        // Only a failure marked retryable, on its first pass, triggers the reload. The other two
        // branches just emit the error, and handleAuthResult restores the list.
        if (authResultData.canAutoRetry) {
            if (!reauthAttempted) {
                mailAuthSessionStore.reset()
                silentAccountsInteractor.clear()
                // Reload the silent accounts and try the last selected account again
                viewModelScope.launch(context = vkIdAccountsListViewModelDeps.defaultDispatcher) {
                    // Yields null if getAccounts takes longer than 3000 ms. The screen then falls
                    // back to refreshedData, the list from before the tap.
                    val accounts = withTimeoutOrNull(silentTimeoutMs) {
                        silentAccountsInteractor.getAccounts()
                    }
                    if (accounts == null) {
                        mutableState.value = refreshedData
                        mutableEvents.emit(
                            ErrorState.MessageErrorState(
                                messageRes = authResultData.titleRes,
                                message = authResultData.message
                            )
                        )
                        return@launch
                    }
                    // Credentials are updated before the retry, so its lookup by id sees the
                    // reloaded accounts.
                    silentCredentialsRepository.updateCredentials(buildCredentialsMap(accounts))
                    handleAccountsLoaded(authResultData, accounts)
                }
            } else {
                mutableEvents.emit(
                    ErrorState.MessageErrorState(
                        messageRes = authResultData.titleRes,
                        message = authResultData.message
                    )
                )
            }
        } else {
            mutableEvents.emit(
                ErrorState.MessageErrorState(
                    messageRes = authResultData.titleRes,
                    message = authResultData.message
                )
            )
        }
        // Runs on every path; when a reload was launched, it runs before that reload or its retry
        // finishes.
        logger.errorWithCause("Silent token exchange failed!", authResultData.throwable)
    }

    private suspend fun publishResult(action: VkIdAccountsListAction) {
        // The action's simple class name is used as the result label, for example Success for
        // VkIdAccountsListAction.Success.
        val actionName = action::class.java.simpleName
        logger.debug("result = $actionName")
        // Set before the emit suspends, so clearing the ViewModel during the emit does not also
        // report a cancel.
        resultPublished = true
        clientAnalytics.onResult(actionName)
        vkIdAccountsListViewModelDeps.resultSender.result.emit(action)
    }

    fun logAccountsCount(count: Int) {
        analytics.a(count)
    }

    private suspend fun handleAuthResult(
        authOutcome: AuthOutcome,
        refreshedData: AccountsState.AccountsLoaded
    ) {
        when (authOutcome) {
            is AuthOutcome.Success -> {
                mailAuthSessionStore.reset()
                mailAuthSessionStore.setSessionId(authOutcome.authResult.v().value)
                publishResult(VkIdAccountsListAction.Success)
            }
            is AuthOutcome.BlockedAccount -> {
                publishResult(VkIdAccountsListAction.OpenBlockedAccount(authOutcome.email))
            }
            is AuthOutcome.AuthResultData -> {
                // Computed before the call, since the reload launched there later sets
                // reauthAttempted. With canAutoRetry true and reauthAttempted false, canRetry is
                // true, so the state stays Loading until the retry ends.
                val canRetry = authOutcome.canAutoRetry && !reauthAttempted
                handleExchangeSilentTokenError(authOutcome, refreshedData)
                if (!canRetry) {
                    mutableState.value = refreshedData
                }
            }
            is AuthOutcome.Failure -> {
                // A cancelled call shows no error, but the list is still restored below.
                if (authOutcome.throwable !is CancellationException) {
                    mutableEvents.emit(ErrorState.ThrowableErrorState(authOutcome.throwable))
                }
                mutableState.value = AccountsState.AccountsLoaded(
                    accounts = refreshedData.accounts
                )
            }
        }
    }

    private suspend fun handleAccountsLoaded(
        authResultData: AuthOutcome.AuthResultData,
        accounts: List<JalraTecAccount>
    ) {
        // Retries at most once, and only when a previous tap left an account and the reload found
        // any accounts. Otherwise the reloaded list is shown with the original error.
        if (
            !reauthAttempted &&
            lastAccount != null &&
            accounts.isNotEmpty()
        ) {
            logger.info("[VkidAccounts] Trying reauth last account.")
            // Set before the retry so that a second retryable failure reports the error instead of
            // reloading again; onAccountSelected clears it for each new user tap.
            reauthAttempted = true
            // The reloaded list is passed explicitly because the state is still Loading here, and
            // authorizeAccount would otherwise return early. It is also the list restored if this
            // retry fails.
            authorizeAccount(lastAccount!!, lastSessionId, buildAccountsState(accounts))
        } else {
            mutableState.value = buildAccountsState(accounts)
            mutableEvents.emit(
                ErrorState.MessageErrorState(
                    messageRes = authResultData.titleRes,
                    message = authResultData.message
                )
            )
        }
    }

    fun authorizeAccount(
        account: VkidAccountUiData,
        email: String?,
        refreshedData: AccountsState.AccountsLoaded? = null
    ) {
        // Uses the caller's list, else the current loaded list. While the state is Loading the
        // call is dropped, so taps during an attempt are ignored.
        val refreshedData = refreshedData ?: (state.value as? AccountsState.AccountsLoaded) ?: run {
            logger.info("[VkidAccounts] Loading is in progress...")
            return
        }
        // Marks the session store with the one-tap flow before any request is made.
        mailAuthSessionStore.setFlow(MailAuthVkidFlow.ONE_TAP_VKID_ACCOUNTS_FLOW)
        mutableState.value = AccountsState.Loading
        viewModelScope.launch(vkIdAccountsListViewModelDeps.ioDispatcher) {
            try {
                val credentials = silentCredentialsRepository.getCredentialsById(account.id)
                if (credentials != null) {
                    // Remembered only when credentials exist, so the automatic retry targets an
                    // account that had a token.
                    lastAccount = account
                    lastSessionId = email
                    handleAuthResult(
                        authOutcome = authBySilentToken.authorize(
                            params = AuthBySilentTokenInteractor.Params(
                                email = email,
                                silentToken = credentials.silentToken,
                                uuid = credentials.uuid,
                                authMetaInfo = VkAuthMetaInfo(
                                    authSource = JalsaVelSource.SILENT_LOGIN
                                )
                            )
                        ),
                        refreshedData = refreshedData
                    )
                } else {
                    // Without credentials no request is made; the list comes back and only a log
                    // line records it.
                    mutableState.value = AccountsState.AccountsLoaded(
                        accounts = refreshedData.accounts
                    )
                    logger.error("[VkidAccounts] No credentials for the specified account!")
                }
            } catch (error: CancellationException) {
                // Cancelling the coroutine mid-request would otherwise leave the screen in
                // Loading. The exception is rethrown so the cancellation still completes.
                mutableState.value = AccountsState.AccountsLoaded(
                    accounts = refreshedData.accounts
                )
                throw error
            }
        }
    }
}
