/*
 * Loads the mail accounts tied to the current VK ID and turns them into either a screen state or a
 * one-off result. loadAccounts fetches the list and marks each entry authorized by asking the
 * availability checker about its email. It then branches on list size: an empty list or several
 * accounts become AccountsState values on events, while exactly one account goes straight to
 * executeSingleAccount. States are cached in currentState and pushed through the buffered flow.
 * Results leave through resultSender, each reported to analytics first.
 */
package com.vk.mail.auth.impl.feature.mail.dividing.presentation

import usecase.GetMailAccListByVkIdUseCase
import usecase.GetSilentTokenUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.ext.getDomainPart
import auth.events2.AuthScreenListener
import auth.token5.SilentTokenResult
import app.auth.base.ResultFlowSource
import app.logging8.Logger2
import profile.Account
import com.vk.mail.auth.api.EmailAvailabilityChecker
import com.vk.mail.auth.impl.core.analytics.client.ScreenTo
import com.vk.mail.auth.impl.core.ui.mvvm.source.BufferedFlow
import com.vk.mail.auth.impl.core.ui.mvvm.source.createBufferedFlow
import com.vk.mail.auth.impl.feature.mail.accountslist.presentation.MailAccountsListResult
import com.vk.mail.auth.impl.feature.mail.dividing.presentation.model.MailAccount
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import mail.accounts.state.AccountsState

class MailAccountsLoadingViewModel(
    private val getSilentTokenUseCase: GetSilentTokenUseCase,
    private val getMailAccListByVkIdUseCase: GetMailAccListByVkIdUseCase,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val resultSender: ResultFlowSource,
    private val clientAnalytics: AuthScreenListener,
    private val mailAccountLoginChecker: EmailAvailabilityChecker,
    baseLogger: Logger2,
) : ViewModel() {
    private val logger: Logger2 = baseLogger.createLogger("MailAccountsLoadingViewModel")
    /**
     * States enter this buffer only through emitState, and events exposes the same stream
     * read-only.
     */
    private val stateBuffer: BufferedFlow<AccountsState> = createBufferedFlow(viewModelDispatcher)

    val events: SharedFlow<AccountsState> = stateBuffer.asSharedFlow()

    // Guards against starting a second load while one is running
    private val loadingInProgress = AtomicBoolean(false)

    /**
     * Holds the last state passed to emitState, or null before the first load; only this class can
     * change it.
     */
    var currentState: AccountsState? = null
        private set

    override fun onCleared() {
        // onClose is reported once, when the view model is cleared.
        clientAnalytics.onClose()
        super.onCleared()
    }

    /**
     * The first matching check wins, so an authorized account never reaches the second-factor or
     * block checks. isSaveEmail is false when the account was the only one found and true when the
     * user picked it from the list. It is passed on only with NeedUnblockAccount.
     */
    private suspend fun executeSingleAccount(
        account: MailAccount,
        isSaveEmail: Boolean,
    ) {
        logger.d("executeSingleAccount")
        if (account.isAuthorized) {
            logger.d("AlreadyLoggedIn")
            sendResult(BaseComposeActivity.AlreadyLoggedIn(account.email))
            return
        }
        // secondFactor is compared with true, so null counts as no second factor.
        if (account.secondFactor == true) {
            logger.d("2fa auth")
            sendResult(BaseComposeActivity.DiskCacheSettings(account.email))
            return
        } else {
            val blockInfo = account.blocked
            // A blocked account that can be unblocked is not stopped here and falls through to the
            // silent token request.
            if (blockInfo != null && !blockInfo.canUnblock) {
                logger.d("NeedUnblockAccount")
                sendResult(
                    BaseComposeActivity.NeedUnblockAccount(
                        unlockReason = blockInfo.reason,
                        account =
                            Account(
                                firstName = account.firstName,
                                lastName = account.lastName,
                                email = account.email,
                                avatarUrl = account.avatarUrl,
                            ),
                        isSaveEmail = isSaveEmail,
                    ),
                )
                return
            }
            getSilentToken(account)
        }
    }

    /**
     * The result's simple class name goes to analytics before the result is handed to the
     * collector.
     */
    private suspend fun sendResult(result: BaseComposeActivity) {
        clientAnalytics.onResult(result.javaClass.simpleName)
        resultSender.result.emit(result)
    }

    /**
     * currentState is assigned first, so it already holds the new state while emit is pending.
     */
    private suspend fun emitState(state: AccountsState) {
        this.currentState = state
        stateBuffer.emit(state)
    }

    /**
     * Requests a token for the account's email, passing the domain part of that email and no app
     * id. Success and Empty end the flow with a result. Failure is shown on this screen as a
     * Failed state instead.
     */
    private suspend fun getSilentToken(account: MailAccount) {
        logger.d("Let's get silent token!")
        when (
            val silentTokenData =
                getSilentTokenUseCase(
                    login = account.email,
                    domain = account.email.getDomainPart(),
                    appId = null,
                )
        ) {
            is SilentTokenResult.Success -> {
                logger.d("Silent token has been successfully get!")
                sendResult(
                    BaseComposeActivity.Success(
                        account =
                            Account(
                                firstName = account.firstName,
                                lastName = account.lastName,
                                email = account.email,
                                avatarUrl = account.avatarUrl,
                            ),
                        accessToken = silentTokenData.data.accessToken,
                        refreshToken = silentTokenData.data.refreshToken,
                    ),
                )
            }

            SilentTokenResult.Empty -> {
                sendResult(BaseComposeActivity.MemoryCacheSettings(email = account.email))
            }

            is SilentTokenResult.Failure -> {
                logger.d("Silent token get fail! ${silentTokenData.throwable}")
                emitState(AccountsState.Failed(silentTokenData.throwable))
            }
        }
    }

    fun loadAccounts() {
        // compareAndSet lets only one caller through while a load runs; a call made during loading
        // does nothing and is not queued. The finally block clears the flag on every exit,
        // including cancellation.
        if (loadingInProgress.compareAndSet(false, true)) {
            viewModelScope.launch(viewModelDispatcher) {
                try {
                    logger.d("loading accounts")
                    emitState(AccountsState.Loading)
                    // Mark accounts whose login is already present on the device
                    val accounts =
                        getMailAccListByVkIdUseCase().let { accounts ->
                            val authorizedLogins =
                                mailAccountLoginChecker.checkEmails(
                                    accounts.list.map {
                                        it.email
                                    },
                                )
                            accounts.copy(
                                list =
                                    accounts.list.map {
                                        it.copy(
                                            isAuthorized =
                                                authorizedLogins[it.email] ==
                                                    true,
                                        )
                                    },
                            )
                        }
                    // Zero accounts gives AccountsNotFound. One account skips the list and is
                    // handled with isSaveEmail false. Two or more give Loaded with the marked
                    // list. Errors thrown inside executeSingleAccount on the one-account path
                    // reach the catch below and become a Failed state.
                    if (accounts.list.isEmpty()) {
                        emitState(AccountsState.AccountsNotFound)
                    } else if (accounts.list.size == 1) {
                        executeSingleAccount(account = accounts.list.first(), isSaveEmail = false)
                    } else {
                        emitState(AccountsState.Loaded(accountsData = accounts))
                    }
                } catch (cancelled: CancellationException) {
                    logger.d("loading accounts cancelled")
                    // Cancellation is caught before the generic Exception handler and is rethrown,
                    // so no state is emitted for it.
                    throw cancelled
                } catch (e: Exception) {
                    logger.d("loading accounts fail $e")
                    emitState(AccountsState.Failed(e))
                } finally {
                    loadingInProgress.set(false)
                }
            }
        }
    }

    /**
     * Handles the choice made on the accounts list screen. This launch has no in-progress guard,
     * so each call starts its own coroutine, and exceptions here are not turned into a Failed
     * state.
     */
    fun onObtainMailAccountsResult(mailAccResult: MailAccountsListResult) {
        viewModelScope.launch(viewModelDispatcher) {
            when (mailAccResult) {
                is MailAccountsListResult.SelectedAccount ->
                    executeSingleAccount(
                        account = mailAccResult.account,
                        isSaveEmail = true,
                    )

                is MailAccountsListResult.EnterAnotherMailAccount ->
                    sendResult(
                        BaseComposeActivity.EnterAnotherMailAccount,
                    )
            }
        }
    }

    /**
     * Only logs and reports the bind screen to analytics; no state or result is emitted.
     */
    fun onOpenBindEmail() {
        logger.d("onOpenBindEmail")
        clientAnalytics.onScreen(ScreenTo.BIND)
    }

    fun onOpenMailAccounts() {
        logger.d("onOpenMailAccounts")
        clientAnalytics.onScreen(ScreenTo.CHOICE_MAIL)
    }
}
