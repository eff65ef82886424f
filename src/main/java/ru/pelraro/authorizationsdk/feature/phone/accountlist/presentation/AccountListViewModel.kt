/*
 * Drives an account-picking screen from the auth step held in the shared StepHolder. When that
 * step is SelectAccount, it builds a list of email, phone (or create) and Facebook items;
 * otherwise it reports a wrong state and asks to go back. A click marks the item as waiting, calls
 * the check-phone use case on the IO dispatcher and passes the returned step to processStep.
 * processStep either updates UI state or emits a one-shot AccountListResult. waitingAccountId
 * blocks a second selection until the first one succeeds or fails.
 */
package ru.pelraro.authorizationsdk.feature.phone.accountlist.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.accounts.AccountItem
import app.accounts.AccountListState
import app.accounts.CreateAccountItem
import app.accounts.EmailAccountItem
import app.accounts.FacebookAccountItem
import app.accounts.PhoneAccountItem
import app.auth.check.AuthState2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCase
import ru.pelraro.authorizationsdk.feature.login.domain.phone.CheckPhoneUseCaseFactory
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.StepHolder
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import analytics3.AuthAnalytics
import util2.simpleClassName

internal class AccountListViewModel constructor(
    savedStateHandle: SavedStateHandle,
    private val authPhoneFlowDataHolder: StepHolder,
    private val checkPhoneUseCaseFactory: CheckPhoneUseCaseFactory,
    private val loginAnalytics: AuthAnalytics,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    baseLogger: InternalLogger,
) : ViewModel() {

    private val logger = baseLogger.createLogger("AccountListViewModel")

    /**
     * Read once at construction; if the holder holds any other step type this is null and every
     * select method returns before doing anything.
     */
    private val phoneStep: AuthState2.Step.SelectAccount? = authPhoneFlowDataHolder.currentStep as? AuthState2.Step.SelectAccount
    /**
     * Created only when a SelectAccount step exists; its scope adds ioDispatcher to
     * viewModelScope, so its work is cancelled when the view model is cleared.
     */
    private val checkPhoneUseCase: CheckPhoneUseCase? = phoneStep?.let {
        checkPhoneUseCaseFactory.createCheckPhoneUseCase(viewModelScope + ioDispatcher, it)
    }
    /**
     * Caches the step returned for an email or Facebook id, so choosing the same item again reuses
     * it instead of calling the use case again; a failing use-case call stores nothing.
     */
    private val pendingSteps = HashMap<Int, AuthState2.Step>()

    /**
     * Built synchronously, so the first collected state already holds the list; it is empty when
     * phoneStep is null.
     */
    private val state: MutableStateFlow<AccountListState> = MutableStateFlow(AccountListState(buildAccountList(phoneStep)))
    val stateFlow: StateFlow<AccountListState> = state.asStateFlow()

    val events: MutableEventFlow<AccountListResult> = sideEffect(viewModelScope, viewModelDispatcher, logger.logger)

    /**
     * Both branches send analytics; only the null branch also emits a result, because the list has
     * nothing to show.
     */
    init {
        logger.d(
            "AccountList init step=${phoneStep != null} hasPhone=${phoneStep?.phoneInfo?.hasPhone} " +
                    "case=${phoneStep?.phoneInfo?.case?.name} accounts=${state.value.accounts.size}"
        )
        if (phoneStep == null) {
            loginAnalytics.trackPermissionsShown()
            emit(AccountListResult.BackClick(ANALYTICS_WRONG_STATE_SOURCE))
        } else {
            loginAnalytics.trackCompleted()
            loginAnalytics.trackCountChanged(
                state.value.accounts.size,
            )
        }
    }

    /**
     * CreateAccountItem does nothing here; account creation starts from onAddPhoneClick instead.
     */
    fun onAccountClick(item: AccountItem) {
        logger.d("onAccountClick item=${item::class.simpleName} id=${item.id}")
        loginAnalytics.trackLoginClicked()
        when (item) {
            is PhoneAccountItem -> selectPhone(waitingAccountId = PHONE_ITEM_ID)
            is EmailAccountItem -> selectEmail(item)
            is FacebookAccountItem -> selectFacebook(item)
            is CreateAccountItem -> Unit // no-op
        }
    }

    fun onCloudLoginClick() {
        loginAnalytics.trackCloudLoginClicked()
        emit(AccountListResult.StartCloudLogin)
    }

    fun onBackClick(type: String) {
        emit(AccountListResult.BackClick(type))
    }

    fun onStart() {
        loginAnalytics.trackCodeRequested()
        loginAnalytics.trackKeyboardHidden()
        state.update { it.copy(showNotFoundDialog = true) }
    }

    fun dismissDialog() {
        state.update { it.copy(showNotFoundDialog = false) }
    }

    /**
     * The not-found dialog is closed before the result is emitted, so it is not shown again when
     * the screen returns.
     */
    fun onCreateAccountClick() {
        state.update { it.copy(showNotFoundDialog = false) }
        loginAnalytics.trackCloseClicked()
        emit(AccountListResult.StartCloudLogin)
    }

    fun onAddPhoneClick() {
        state.update { it.copy(showNotFoundDialog = false) }
        loginAnalytics.trackAgreementAccepted()
        // PHONE_CREATE_ITEM_ID tells the UI which row is loading, and onAccountCreated adds one
        // extra analytics event after a successful call.
        selectPhone(waitingAccountId = PHONE_CREATE_ITEM_ID, onAccountCreated = true)
    }

    /**
     * Only hides the 2FA dialog; waitingAccountId was already cleared when processStep showed it.
     */
    fun clearLoading() {
        state.update { it.copy(showTwoFaDialog = false) }
    }

    fun onRestartCloudLogin() {
        state.update { it.copy(showTwoFaDialog = false) }
        emit(AccountListResult.StartCloudLogin)
    }

    interface Factory2 : ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator<AccountListViewModel>

    private fun selectEmail(item: EmailAccountItem) {
        val step = phoneStep ?: return
        val useCase = checkPhoneUseCase ?: return
        /**
         * Set below and cleared only by processStep or handleError, so clicks made while a request
         * runs are dropped.
         */
        if (state.value.waitingAccountId != null) return
        logger.d("selectEmail id=${item.id}")
        state.update { it.copy(waitingAccountId = item.id, error = null) }
        launchInViewModelScope(ioDispatcher) {
            try {
                // An id missing from the step throws here and is reported through handleError like
                // a use-case failure.
                val email = step.checkPhoneCode.emails.find { it.id == item.id }
                    ?: error("no email with id ${item.id}")
                val nextStep = pendingSteps.getOrPut(item.id) {
                    useCase.emailSelected(step, email)
                }
                processStep(nextStep)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                handleError(e)
            }
        }
    }

    /**
     * Same flow as selectEmail, but the Facebook account is matched by userId.
     */
    private fun selectFacebook(item: FacebookAccountItem) {
        val step = phoneStep ?: return
        val useCase = checkPhoneUseCase ?: return
        if (state.value.waitingAccountId != null) return
        logger.d("selectFacebook id=${item.id}")
        state.update { it.copy(waitingAccountId = item.id, error = null) }
        launchInViewModelScope(ioDispatcher) {
            try {
                val account = step.checkPhoneCode.fbAccounts.find { it.userId == item.id }
                    ?: error("no facebook account with id ${item.id}")
                val nextStep = pendingSteps.getOrPut(item.id) {
                    useCase.facebookAccountSelected(step, account)
                }
                processStep(nextStep)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                handleError(e)
            }
        }
    }

    private fun selectPhone(waitingAccountId: Int, onAccountCreated: Boolean = false) {
        val step = phoneStep ?: return
        val useCase = checkPhoneUseCase ?: return
        if (state.value.waitingAccountId != null) return
        logger.d("selectPhone waitingAccountId=$waitingAccountId onAccountCreated=$onAccountCreated")
        state.update { it.copy(waitingAccountId = waitingAccountId, error = null) }
        launchInViewModelScope(ioDispatcher) {
            try {
                // Any step other than Ready fails this cast, and the error goes to handleError;
                // the phone path does not use pendingSteps.
                val nextStep = useCase.phoneSelected(step) as AuthState2.Step.Ready
                if (onAccountCreated) loginAnalytics.trackEmailSent()
                processStep(nextStep)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                handleError(e)
            }
        }
    }

    /**
     * The order is emails, then one phone or create item, then Facebook accounts; for example, 2
     * emails, a phone and 1 Facebook account give 4 items with the phone third.
     */
    private fun buildAccountList(phoneStep: AuthState2.Step.SelectAccount?): List<AccountItem> {
        phoneStep ?: return listOf()
        return phoneStep.checkPhoneCode.emails.map { email ->
            EmailAccountItem(email.iconUrls, email.maskedEmail, email.id)
        } + buildPhoneItem(phoneStep) + phoneStep.checkPhoneCode.fbAccounts.map { account ->
            FacebookAccountItem(account.iconUrl, "${account.firstName} ${account.lastName}", account.userId)
        }
    }

    private fun buildPhoneItem(phoneStep: AuthState2.Step.SelectAccount): AccountItem {
        return if (phoneStep.phoneInfo.hasPhone) {
            PhoneAccountItem("+${phoneStep.phone}")
        } else {
            CreateAccountItem
        }
    }

    /**
     * Runs on viewModelDispatcher so events are sent off the IO thread; the result's class name is
     * recorded before it is emitted.
     */
    private fun emit(result: AccountListResult): Job = viewModelScope.launch(viewModelDispatcher) {
        loginAnalytics.trackResultReceived(result.simpleClassName())
        events.emit(result)
    }

    /**
     * Clearing waitingAccountId lets the user pick again, and the error is kept in state for the
     * UI to show.
     */
    private fun handleError(e: Throwable) {
        logger.e("Account list error: ${e.message}", e)
        state.update { it.copy(waitingAccountId = null, error = e) }
        loginAnalytics.trackErrorReported("accList", e, getAnalyticsParams())
    }

    /**
     * Ready and CheckEmailCode each end in an emitted result; GotoEmailAuth only shows the 2FA
     * dialog and waits for clearLoading or onRestartCloudLogin.
     */
    private fun processStep(nextStep: AuthState2.Step) {
        logger.d("processStep ${nextStep::class.simpleName}")
        when (nextStep) {
            is AuthState2.Step.Ready -> {
                state.update { it.copy(waitingAccountId = null) }
                emit(
                    AccountListResult.FinishAuth(nextStep.phone, nextStep.authResp.accessToken, nextStep.authResp.refreshToken, nextStep.authResp.expires),
                )
                return
            }

            is AuthState2.Step.CheckEmailCode -> {
                // The next step is stored in the shared holder before the event is sent, so the
                // screen it opens can read it.
                authPhoneFlowDataHolder.currentStep = nextStep
                state.update { it.copy(waitingAccountId = null) }
                emit(AccountListResult.SwitchToEmailCode)
                return
            }

            is AuthState2.Step.GotoEmailAuth -> state.update { it.copy(waitingAccountId = null, showTwoFaDialog = true) }
            else -> handleError(IllegalStateException("Unexpected step: $nextStep"))
        }
    }

    /**
     * Attached to error analytics; returns an empty map when there was no SelectAccount step.
     */
    fun getAnalyticsParams(): Map<String, String> {
        val step = phoneStep ?: return emptyMap()
        return buildMap {
            put("hasPhone", step.phoneInfo.hasPhone.toString())
            put("case", step.phoneInfo.case.name)
            put("has2fa", step.phoneInfo.has2fa.toString())
        }
    }

    private companion object {
        /**
         * These negative values are used only as waitingAccountId markers for the two phone paths.
         */
        const val PHONE_ITEM_ID = -2
        const val PHONE_CREATE_ITEM_ID = -1
        const val ANALYTICS_WRONG_STATE_SOURCE = "account_list_wrong_state"
    }
}
