/*
 * Runs the password step of a mail sign-in. submitPassword checks the entered password for the
 * login and sid through a use case, then routes the result. Outside the bind flow, a passed check
 * starts an auth with a mail-account state. In the bind flow, a coroutine fetches a silent token
 * and then the account block status, and each outcome becomes an AuthFlowEvent. sendResult hands
 * events to the dependencies' result sender and reports their class name to client analytics;
 * showException sends errors to resultFlow. Every coroutine runs in one scope that onDestroy
 * cancels.
 */
package com.vk.auth.smartflow.impl.mail.password.presentation

import auth.bindflow.BindFlowListener
import androidx.fragment.app.FragmentActivity
import app.auth.flow.AuthFlowEvent
import app.mail.blockstatus.MailUserBlockStatusSuspendSource
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.api.models.authbypassword.AccPasswordValidationException
import com.vk.auth.main.AuthLib
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.getMailAuthJalsaVelSource
import com.vk.auth.main.setWhiteLinkPasswordAuth
import com.vk.auth.smartflow.api.password.FullscreenPasswordData
import com.vk.auth.smartflow.impl.base.password.BasePasswordMethodSelectorPresenter
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.emailforwarding.AuthFlowCallback
import com.vk.emailforwarding.VkMailRestore
import com.vk.mail.auth.contract.result.userblockstatus.MailBlockStatusError
import com.vk.mail.auth.contract.result.userblockstatus.MailUserBlockedStatus
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.errors.SuperappError
import domain.MailAccCheckPasswordResult
import domain.MailAccCheckPasswordUseCase
import email2.substringAfterAt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.logging8.Logger2
import stat.registration.MailAnalytics
import g8.ResourceIds
import rxutils.subscribeWithErrorHandler
import app.mail.auth2.SilentTokenUseCase
import auth.token5.SilentTokenResult
import validation.MailPasswordValidator

/**
 * mailAccCheckPasswordUseCase has a default built on the superapp auth API, so callers may leave
 * it out. activityGetter may return null; openAccountRestore then starts no restore screen.
 */
public class MailPasswordPresenter(
    baseLogger: Logger2,
    private val passwordData: FullscreenPasswordData,
    private val enterPasswordDeps: MailPasswordDependencies,
    private val getSilentTokenUseCase: SilentTokenUseCase,
    private val userBlockStatusUseCase: MailUserBlockStatusSuspendSource,
    private val activityGetter: () -> FragmentActivity?,
    private val mailAccCheckPasswordUseCase: MailAccCheckPasswordUseCase = MailAccCheckPasswordUseCase(
        MailPasswordValidator(SuperappBridges.superappApi.getAuthApi())
    ),
    private val clientAnalytics: BindFlowListener
) : BasePasswordMethodSelectorPresenter(passwordData) {

    private val logger = baseLogger.createLogger(TAG)

    /**
     * showException, sendResult and the bind-flow chain all launch in this scope, which onDestroy
     * cancels. Without a dispatcher argument, launch runs on defDispatcher.
     */
    private val scope = CoroutineScope(enterPasswordDeps.defDispatcher)
    private val analytics = MailAnalytics()

    /**
     * With replay = 0 and no extra buffer, an error emitted while nothing collects is dropped, and
     * a collector that subscribes later never sees it.
     */
    private val resultFlow = MutableSharedFlow<ErrorMessageMapper.ErrorMessage>(replay = 0)

    /**
     * Returns the flow itself, not a read-only view, so collectors receive what showException
     * emits.
     */
    public fun getResultFlow(): MutableSharedFlow<ErrorMessageMapper.ErrorMessage> = resultFlow

    /**
     * Runs during construction, before the listener fields declared lower down are initialised.
     * Code here must not reach mailRestoreListener, emailForwardingListener or authObserver.
     */
    init {
        clientAnalytics.onFinished(passwordData.isBindFlow)
    }

    override fun onRestoreClick() {
        openAccountRestore()
        analytics.onRestoreClick()
    }

    override fun submitPassword() {
        view?.showLoading()

        // A blank sid is rejected before the request, so no password check is sent without a
        // session id. The view's showError hides the loading state shown above.
        if (passwordData.sid.isNullOrBlank()) {
            view?.showError(
                ErrorMessageMapper.ErrorMessage(
                    appContext.getString(ResourceIds.vk_mail_error_general_passport),
                    false,
                    true,
                    false
                )
            )

            return
        }

        // Only counted for submissions that pass the sid check above.
        analytics.onPasswordSubmit()

        // The elvis is there only for the type, since a null sid has already returned. Results are
        // observed on the main thread, so the handlers can touch the view. Errors arrive as
        // SuperappError and go to handleAuthError.
        addDisposable(
            mailAccCheckPasswordUseCase.checkPassword(
                username = passwordData.login,
                sid = passwordData.sid ?: "",
                password = password,
                isRestoreFlow = passwordData.isBindFlow
            ).observeOn(AndroidSchedulers.mainThread())
                .withProgress()
                .subscribeWithErrorHandler(
                    errorHandler,
                    ::onMailAccCheckPasswordSuccess,
                    { handleAuthError(it) }
                )
        )
    }

    /**
     * Success and Accepted both lead to the same follow-up.
     */
    private fun onMailAccCheckPasswordSuccess(result: MailAccCheckPasswordResult) {
        when (result) {
            MailAccCheckPasswordResult.Success, MailAccCheckPasswordResult.Accepted -> {
                handleSuccessResult()
            }
        }
    }

    private fun handleSuccessResult() {
        // The bind flag chooses between a direct auth and the silent-token chain.
        if (!passwordData.isBindFlow) {
            logger.d("auth auth password flow final!")

            val authState = VkAuthState.forMailAccount(passwordData.login, password, passwordData.sid)
            // The auth call is always tagged BY_GRAY_LINK. If the stored metadata source is
            // BY_WHITE_LINK, the metadata is first flagged for white-link password auth. Null
            // metadata compares unequal to BY_WHITE_LINK and skips the update.
            val metaInfo = VkAuthMetaInfo(
                authSource = JalsaVelSource.BY_GRAY_LINK
            )
            val authMetadata = AuthLib.getAuthConfig().getAuthModel().getAuthMetadata()
            if (authMetadata?.let { it.getMailAuthJalsaVelSource() } == JalsaVelSource.BY_WHITE_LINK) {
                AuthLib.getAuthConfig().getAuthModel().updateAuthMetadata { metadata ->
                    metadata.setWhiteLinkPasswordAuth(true)
                }
            }

            startAuth(authState, authObserver, metaInfo)
        } else {
            scope.launch(enterPasswordDeps.getBgDispatcher()) {
                logger.d("getSilentToken password bind flow final!")
                try {
                    val login = passwordData.login
                    when (val result = getSilentTokenUseCase.fetchSilentToken(
                        email = login,
                        redirectDomain = login.substringAfterAt(),
                        sid = passwordData.sid
                    )) {
                        is SilentTokenResult.MailAuthFailure -> {
                            showException(result.error)
                        }
                        // An empty token result restarts the flow for the same login, and no error
                        // is shown.
                        SilentTokenResult.MailAuthEmpty -> {
                            sendResult(AuthFlowEvent.NeedRestartFlow(login))
                        }
                        is SilentTokenResult.MailAuthSuccess -> {
                            checkBlockStatus(result.data.uuid, result.data.silentToken)
                        }
                    }
                } catch (e: Throwable) {
                    logger.d("chain failed $e")
                    showException(e)
                }
            }
        }
    }

    /**
     * Maps the block status into a result. BLOCKED opens the block screen. NORMAL finishes with
     * the uuid and token. Any other value is logged and turned into a common error.
     */
    private suspend fun checkBlockStatus(uuid: String, silentToken: String) {
        val login = passwordData.login
        val blockedStatus = userBlockStatusUseCase.fetchBlockedStatus(
            email = login,
            silentTokenUuid = uuid,
            silentToken = silentToken
        )

        when (blockedStatus) {
            MailUserBlockedStatus.BLOCKED -> {
                logger.d("Auth error, account is blocked!")
                sendResult(AuthFlowEvent.OpenAccBlockScreen(login))
            }
            MailUserBlockedStatus.NORMAL -> {
                sendResult(
                    AuthFlowEvent.AuthSuccess2(
                        email = login,
                        uuid = uuid,
                        token = silentToken,
                        onAuthSuccessShown = true,
                    )
                )
            }
            else -> {
                logger.e("Wrong account block status $blockedStatus!")
                showCommonError()
            }
        }
    }

    /**
     * Used by AuthObserver and sends the same event as the BLOCKED branch of checkBlockStatus.
     */
    private fun onAccountBlocked(login: String) {
        logger.d("Auth error, account is blocked!")
        sendResult(AuthFlowEvent.OpenAccBlockScreen(login))
    }

    /**
     * handleVkApiError runs first, so API-error analytics count no matter which branch follows.
     * Most branches show the exception's cause when there is one, else the exception.
     * WrongAccountTypeError instead puts its message straight on the view, bypassing resultFlow.
     */
    private fun handleAuthError(it: SuperappError) {
        val exception = it.error
        handleVkApiError(exception)

        when (exception) {
            is AccPasswordValidationException -> {
                when (exception) {
                    is AccPasswordValidationException.CheckPasswordException -> {
                        analytics.onCheckPasswordError()
                        showException(exception.cause ?: exception)
                    }
                    is AccPasswordValidationException.TwoFaAccountException -> {
                        // Both events carry the typed password on to the next screen.
                        if (passwordData.isBindFlow) {
                            sendResult(AuthFlowEvent.Open2faAccBindForbiddenScreen(passwordData.login, password))
                        } else {
                            sendResult(AuthFlowEvent.OpenMail2FaFlow(passwordData.login, password))
                        }
                    }
                    is AccPasswordValidationException.AgTokenExpiredNeedRestartFlow -> {
                        sendResult(AuthFlowEvent.NeedRestartFlow(passwordData.login))
                    }
                    is AccPasswordValidationException.NeedAccRestore -> {
                        openAccountRestore()
                    }
                    is AccPasswordValidationException.WrongAccountTypeError -> {
                        logger.e("error $exception")
                        view?.showError(
                            ErrorMessageMapper.ErrorMessage(
                                exception.message,
                                false,
                                false,
                                false
                            )
                        )
                    }
                    is AccPasswordValidationException.ValidationFailedException,
                    is AccPasswordValidationException.ValidationWrongNextStepException -> {
                        showException(exception.cause ?: exception)
                    }
                }
            }
            else -> {
                showException(exception.cause ?: exception)
            }
        }
    }

    /**
     * Looks only one level deep. An exception whose direct cause is a VKApiExecutionException with
     * code 1100 counts. One wrapped two levels down does not.
     */
    private fun handleVkApiError(exception: Throwable) {
        val apiError = exception as? VKApiExecutionException
            ?: exception.cause as? VKApiExecutionException

        if (apiError?.code == 1100) {
            analytics.onApiError()
        }
    }

    /**
     * Emission runs in a coroutine because emit is a suspend function. Callers therefore return
     * before the error reaches collectors.
     */
    private fun showException(c: Throwable) {
        scope.launch {
            logger.e("error $c")
            resultFlow.emit(ErrorMessageMapper.toErrorMessage(appContext, c))
        }
    }

    /**
     * The event's simple class name is reported, for example "NeedRestartFlow" for
     * AuthFlowEvent.NeedRestartFlow. The analytics report happens before the event is emitted.
     */
    private fun sendResult(event: AuthFlowEvent) {
        scope.launch {
            val eventName = event::class.java.simpleName
            logger.d("result is $eventName")
            clientAnalytics.onResult(passwordData.isBindFlow, eventName)
            enterPasswordDeps.resultSender.result.emit(event)
        }
    }

    /**
     * When the stored source is BY_GRAY_LINK, the flow's own restore screen is requested and the
     * external restore is skipped. Otherwise VkMailRestore is started with the listeners below and
     * the flags from restoreConfig.
     */
    private fun openAccountRestore() {
        val jalsaVelInfo = AuthLib.getAuthConfig().getAuthModel().getAuthMetadata()
        if (jalsaVelInfo != null && jalsaVelInfo.getMailAuthJalsaVelSource() == JalsaVelSource.BY_GRAY_LINK) {
            sendResult(AuthFlowEvent.OpenMailRestore(passwordData.login))
            return
        }

        val activity = activityGetter() ?: return
        VkMailRestore.MailRestoreParams(
            mailAddress = passwordData.login,
            activity = activity,
            authFlowCallback = emailForwardingListener,
            resultListener = mailRestoreListener,
            shouldHideForwardingLink = enterPasswordDeps.restoreConfig.getShouldHideForwardingLink(),
            onFinishOneStepAuth = enterPasswordDeps.restoreConfig.getOnFinishOneStepAuth(),
            onFinishTwoStepAuth = enterPasswordDeps.restoreConfig.getOnFinishTwoStepAuth(),
            onFinishOAuth = enterPasswordDeps.restoreConfig.getOnFinishOAuth()
        ).let {
            VkMailRestore(it).start()
        }
    }

    /**
     * Only Error and OpenMailRestore lead to any action. Every other result is ignored here.
     */
    private val mailRestoreListener = VkMailRestore.ResultListener {
        when (it) {
            is VkMailRestore.Result.Error -> showException(it.error)
            is VkMailRestore.Result.OpenMailRestore -> sendResult(AuthFlowEvent.OpenMailRestore(passwordData.login))
            VkMailRestore.Result.Auth,
            is VkMailRestore.Result.OpenAuth,
            is VkMailRestore.Result.OpenVkRestore,
            VkMailRestore.Result.OpenSwitchVkId,
            VkMailRestore.Result.Cancel -> Unit
        }
    }

    /**
     * Only Failure is forwarded, as an error. The other outcomes need nothing from this presenter.
     */
    private val emailForwardingListener = AuthFlowCallback {
        when (it) {
            is AuthFlowCallback.AuthOutcome.Failure -> showException(it.cause)
            AuthFlowCallback.AuthOutcome.Cancelled,
            AuthFlowCallback.AuthOutcome.SwitchToPassword,
            AuthFlowCallback.AuthOutcome.AuthenticatedBySession,
            AuthFlowCallback.AuthOutcome.ValidationLaunched -> Unit
        }
    }

    /**
     * Cancelling the scope stops pending result and error emissions after the presenter is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    private val authObserver = AuthObserver()
    /**
     * A failed block-status request is shown directly on the view. Other errors go to the base
     * observer after API-error analytics. A blocked mail account becomes the block-screen event.
     */
    private inner class AuthObserver : PresenterAuthObserver() {
        override fun onError(e: Throwable) {
            handleVkApiError(e)

            if (e is MailBlockStatusError.CheckAccBlockRequestException) {
                logger.d("Auth error, request fail!")

                view?.showError(ErrorMessageMapper.toErrorMessage(appContext, e))
            } else {
                super.onError(e)
            }
        }

        override fun onMailAccountBlocked(exception: AuthException.MailAccountBlockedException) {
            onAccountBlocked(passwordData.login)
        }
    }

    private companion object {
        /**
         * Name passed to createLogger for this presenter's log lines.
         */
        private const val TAG = "MailPasswordPresenter"
    }
}
