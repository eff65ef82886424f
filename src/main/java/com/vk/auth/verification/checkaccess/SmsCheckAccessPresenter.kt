/*
 * Presents the SMS access check. requestAccessCheck asks the account API to start a password
 * check, optionally with a satToken and an SMS access factor. On success it stores a CheckAccess
 * code state stamped with the current time and the default attempt count. checkCode sends the
 * entered code, plus auth profile info when the presenter info is Validation. On success it
 * notifies AuthLib callbacks with the response and then tells the view. In both flows an API
 * execution error with code 9 is parsed into text and shown on the view, while other failures take
 * different paths. Each request is registered through addDisposable.
 */
package com.vk.auth.verification.checkaccess

import android.os.Bundle
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.commonerror.utils.subscribeWithHandler
import com.vk.auth.main.AuthLib
import com.vk.auth.utils.AuthErrorHelper
import com.vk.auth.verification.base.BaseCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.states.CodeState
import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.core.utils.VKCLogger

internal class SmsCheckAccessPresenter(
    initialCodeState: CodeState?,
    savedState: Bundle?,
    private val sid: String,
    info: CheckPresenterInfo,
    private val satToken: String? = null,
    private val requestAccessFactor: Boolean = false
) : BaseCheckPresenter<EventGenerator>(initialCodeState, savedState, info),
    BaseObjectFragment {

    override fun requestAccessCheck(isConfirmAnotherWay: Boolean) {
        // The base implementation runs before the request is issued.
        super.requestAccessCheck(isConfirmAnotherWay)
        addDisposable(
            SuperAppBridge
                .api()
                .account
                .initPasswordCheck(
                    accessToken = satToken,
                    accessFactor = if (requestAccessFactor) {
                        InitPasswordCheckAccessFactor.SMS_CODE
                    } else {
                        null
                    }
                )
                .subscribeWithHandler(
                    handler = errorHandler(),
                    onSuccess = {
                        updateCodeState(
                            CodeState.CheckAccess(
                                timeCheckAccessCalled = System.currentTimeMillis(),
                                checkAccessAttempts = CodeState.defaultCheckAccessAttempts()
                            )
                        )
                    },
                    onFailure = { commonError ->
                        val apiException = commonError.throwable()
                        if (apiException is VKApiExecutionException && apiException.code == 9) {
                            val errorText = AuthErrorHelper
                                .parseError(context, apiException, true)
                                .message()
                            view?.showError(errorText)
                        } else {
                            // Other failures here go to CountrySelectionListener with this
                            // presenter and the exception, not to the default error display used
                            // by checkCode.
                            commonError.handleError(CountrySelectionListener(this, apiException))
                        }
                    }
                )
        )
    }

    override fun checkCode(code: String) {
        super.checkCode(code)
        VKCLogger.log("useCode, info=${presenterInfo()}")
        // Only Validation info carries authProfileInfo; every other info type sends null.
        val authProfileInfo: String? = if (presenterInfo() is CheckPresenterInfo.Validation) {
            (presenterInfo() as CheckPresenterInfo.Validation).authProfileInfo()
        } else {
            null
        }
        addDisposable(
            SuperAppBridge
                .api()
                .account
                .checkAccessCode(
                    code = code,
                    authProfileInfo = authProfileInfo
                )
                .subscribeWithHandler(
                    handler = errorHandler(),
                    onSuccess = { response ->
                        AuthLib.notifyCallbacks(AuthSuccessCallback(response))
                        view?.onSuccess()
                    },
                    onFailure = { commonError ->
                        val apiException = commonError.throwable()
                        if (apiException is VKApiExecutionException && apiException.code == 9) {
                            val errorText = AuthErrorHelper
                                .parseError(context, apiException, true)
                                .message()
                            view?.showError(errorText)
                        } else {
                            // Any failure other than code 9 falls back to the common default error
                            // display.
                            commonError.showDefaultError()
                        }
                    }
                )
        )
    }

    /**
     * Re-read from appContext on every access instead of being cached.
     */
    private val context
        get() = appContext()

    /**
     * Null whenever no view is attached, which is why every use goes through a safe call.
     */
    private val view
        get() = attachedView()

    private fun updateCodeState(state: CodeState) {
        setCodeState(state)
    }
}
