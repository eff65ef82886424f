/*
 * Runs the email branch of code verification. Resending asks the superapp API to validate the
 * email again, keeps the sid it returns and moves the screen to the email-wait state. Confirming
 * sends the typed code with the current sid. Because each resend replaces sid, a confirm uses the
 * most recently received one. A successful confirm stores the email and the sign-up flag in the
 * shared sign-up data holder. Both requests show the loading state and are bound to the
 * presenter's lifecycle.
 */
package com.vk.auth.verification.email

import android.content.Context
import android.os.Bundle
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.commonerror.delegate.CommonErrorDelegate
import com.vk.auth.commonerror.utils.subscribeWithCommonError
import com.vk.auth.commonerror.utils.subscribeWithDefaultCommonError
import com.vk.auth.main.AuthLib
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.isEmailConfirmationWasSentRecently
import com.vk.auth.verification.base.BaseCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.states.CodeState
import com.vk.superapp.api.dto.auth.validatephoneconfirm.VkAuthConfirmResponse
import com.vk.superapp.bridges.SuperAppBridge
import io.reactivex.rxjava3.core.Observable

internal class EmailCheckPresenter(
    private val context: Context,
    initialCodeState: CodeState?,
    savedState: Bundle?,
    private var sid: String,
    info: CheckPresenterInfo
) : BaseCheckPresenter<EmailCheckView>(initialCodeState, savedState, info), EmailCheckContract {

    override fun processConfirmResponse(response: VkAuthConfirmResponse) {
        super.processConfirmResponse(response)
        val signUpInfo = info as? CheckPresenterInfo.SignUp
        // The email is read only when info is a sign-up whose screen data is the Email variant; in
        // any other case setEmail receives null.
        AuthLib.signUpDataHolder.setEmail((signUpInfo?.verificationScreenData as? VerificationScreenData.Email)?.getEmail())
        AuthLib.signUpDataHolder.setSignUpRequired(response.isNeedSignUp)
    }

    override fun resendSmsCode(isConfirmAnotherWay: Boolean) {
        super.resendSmsCode(isConfirmAnotherWay)
        // On success the state is set to email wait before the code state listener starts and
        // loading is cancelled; failures go to ErrorReporter.
        SuperAppBridge.getSuperappApi().developedMethods.validateEmail(sid)
            .doOnNext { sid = it.sid }
            .flatMap(EmptyWaitMapper)
            .onErrorResumeNext {
                // A recently-sent error is swallowed only when the previous state was already
                // email wait, so the screen keeps waiting instead of failing.
                if (it is VKApiExecutionException && it.isEmailConfirmationWasSentRecently && getCodeState().prevState is CodeState.EmailWait) {
                    Observable.just<CodeState>(CodeState.EmailWait())
                } else {
                    Observable.error(it)
                }
            }
            .withLoadingState()
            .subscribeWithDefaultCommonError(commonErrorHandler, onSuccess = {
                setCodeState(CodeState.EmailWait())
                listenCodeState()
                cancelLoading()
            }, onError = ErrorReporter)
            .attachToLifecycle()
    }

    override fun confirmPhone(code: String) {
        super.confirmPhone(code)
        // Errors go to handleCheckError with the current sid, and common errors appear as a
        // snackbar shown even if one is already visible.
        SuperAppBridge.getSuperappApi().developedMethods.validateEmailConfirm(sid, code)
            .withLoadingState()
            .subscribeWithCommonError(
                commonErrorHandler,
                onSuccess = { processConfirmResponse(it) },
                onError = { handleCheckError(sid, null, it) },
                delegate = CommonErrorDelegate(onHandleEvent = {
                    view?.showErrorSnackbar(it.text, forceShow = true)
                })
            )
            .attachToLifecycle()
    }
}
