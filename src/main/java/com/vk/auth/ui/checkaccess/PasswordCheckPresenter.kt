/*
 * Runs an access check that asks for a password and, when the server says so, an SMS code.
 * startCheck shows the user's info and fetches an initial response whose access factor either
 * shows the password input or hands off to an SMS screen. checkPassword sends the password with
 * the stored sid and shows loading while it runs. On success, a second factor of SMS_CODE triggers
 * an SMS request; otherwise the view closes and each AuthLib callback gets the access token.
 * smsSid and initResponse are set by startCheck and read later, so if checkPassword succeeds
 * before the init response arrives, no SMS step follows.
 */
package com.vk.auth.ui.checkaccess

import android.content.Context
import android.widget.Toast
import app.api.error.ApiValidationError
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.commonerror.handler.CommonErrorHandlerFactory
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.restore.RestoreReason
import com.vk.auth.utils.ErrorMessageMapper
import com.vk.auth.utils.VkPassportPage
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.core.extensions.addTo
import com.vk.superapp.api.dto.auth.CheckAccessResult
import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.errors.CommonApiError
import superapp.errors2.CustomApiError
import app.auth.error.ErrorInfo
import app.ui.errors.ApiErrorRouter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.auth.navigation.CheckAccessNavigator
import g8.ResourceIds
import app.errors2.subscribeSingle

class PasswordCheckPresenter(
    private val context: Context,
    private val view: CheckAccessView,
    private val router: CheckAccessNavigator
) {

    /**
     * Every subscription made here is added to this; onDestroy disposes it, so no view or router
     * call arrives after the screen is torn down.
     */
    private val disposables = CompositeDisposable()
    private val accessFactorHolder = AccessFactorStatTracker()
    /**
     * Lazy, so view.errorHandlerHost() is asked only on the first subscription rather than while
     * the presenter is being constructed.
     */
    private val errorHandler = lazy { CommonErrorHandlerFactory.create(view.errorHandlerHost()) }

    /**
     * Sid sent with the profile, password and SMS requests; it is taken again from the init data
     * in startCheck and in requestSmsCode.
     */
    private var smsSid: String? = null
    /**
     * Saved by onInitResponse; its accessFactor2 later decides in onPasswordChecked whether an SMS
     * step follows the password.
     */
    private var initResponse: InitPasswordCheckResponse? = null

    /**
     * Used for the init and SMS requests: when the raw error is an ApiValidationError, the error
     * screen opens with its code.
     */
    private fun createErrorConfig(): ApiErrorRouter = ApiErrorRouter(
        neitherPasswordNorPhoneHandler = { error ->
            (error.rawError as? ApiValidationError)?.let { view.showErrorScreen(it.errorCode, CustomApiError(Throwable())) }
        }
    )

    fun startCheck(checkPasswordData: PasswordCheckInitStructure) {
        smsSid = checkPasswordData.getSid()
        view.showUserInfo(checkPasswordData.userName, checkPasswordData.maskedPhone, checkPasswordData.userAvatarLink)

        // User info shows before the network answer; the result goes to onInitResponse, failures
        // to onInitError.
        SuperappBridges.superappApi.getAccount().sendGetProfileShortInfo(smsSid)
            .subscribeSingle(errorHandler.value, { onInitResponse(checkPasswordData, it) }, { onInitError(it) }, createErrorConfig())
            .addTo(disposables)
    }

    fun openSecuritySettings() {
        val passportServiceToken = SuperappBridges.superappAuth.getAuthData().serviceToken

        // Without a service token the passport security page cannot be opened, so a generic error
        // toast is shown instead.
        if (passportServiceToken != null) {
            router.openPassportRouter(VkPassportRouterInfo(passportServiceToken, null, VkAuthMetaInfo.empty, SuperappBridges.superappAuth.getAuthData().accessToken, VkPassportPage.PAGE_SECURITY))
        } else {
            Toast.makeText(context, context.getString(ResourceIds.vk_common_error_undefined), Toast.LENGTH_LONG).show()
        }
    }

    fun openForgotPassword() {
        router.openRestore(RestoreReason.ForgetPassword(null, null, null))
    }

    fun checkPassword(pass: String, checkPasswordData: PasswordCheckInitStructure) {
        // Access-denied errors show under the password field via showPasswordError; other failures
        // go to handleCheckAccessError.
        SuperappBridges.superappApi.getAccount().checkAccess(password = pass, sid = smsSid)
            .doOnSubscribe { showProgress(it) }
            .q { hideProgress() }
            .subscribeSingle(errorHandler.value, { onPasswordChecked(checkPasswordData, it) }, ::handleCheckAccessError, ApiErrorRouter(
                accessDeniedHandler = { showPasswordError(it) }
            ))
            .addTo(disposables)
    }

    fun onDestroy() {
        disposables.dispose()
    }

    private fun onInitResponse(checkPasswordData: PasswordCheckInitStructure, response: InitPasswordCheckResponse) {
        initResponse = response
        accessFactorHolder.sendAccessFactorEvent(response.accessFactor)

        // SMS_CODE hands off at once and passes false as the last argument, while onSmsRequested
        // passes true after an explicit SMS request.
        when(response.accessFactor) {
            InitPasswordCheckResponse.AccessFactor.PASSWORD -> view.showPasswordInput()
            InitPasswordCheckResponse.AccessFactor.SMS_CODE -> {
                // In the fullscreen flow this screen closes before the SMS screen opens.
                if (checkPasswordData.isFullscreenFlow) view.close()
                router.showCheckAccess(smsSid, checkPasswordData.isFullscreenFlow, checkPasswordData.maskedPhone, false)
            }
        }
    }

    private fun onInitError(it: CommonApiError) {
        // Init failures pass true as silentToast; SMS request failures pass false.
        handleApiError(it, true)
    }

    private fun onSmsRequested(checkPasswordData: PasswordCheckInitStructure, it: InitPasswordCheckResponse) {
        if (checkPasswordData.isFullscreenFlow) view.close()
        router.showCheckAccess(smsSid, checkPasswordData.isFullscreenFlow, checkPasswordData.maskedPhone, true)
    }

    private fun onSmsRequestError(it: CommonApiError) {
        handleApiError(it, false)
    }

    private fun onPasswordChecked(checkPasswordData: PasswordCheckInitStructure, checkAccessResult: CheckAccessResult) {
        val accessFactor2 = initResponse?.accessFactor2

        // For example, an init response of PASSWORD with accessFactor2 SMS_CODE makes a correct
        // password lead to an SMS request instead of finishing.
        if (accessFactor2 == InitPasswordCheckResponse.AccessFactor2.SMS_CODE) {
            requestSmsCode(checkPasswordData)
        } else {
            view.close()
            AuthLib.forEachCallback { applyAuthResult(checkAccessResult, it) }
        }
    }

    private fun requestSmsCode(checkPasswordData: PasswordCheckInitStructure) {
        smsSid = checkPasswordData.getSid()
        SuperappBridges.superappApi.getAccount().initPasswordCheck(smsSid, InitPasswordCheckAccessFactor.SMS_CODE)
            .subscribeSingle(errorHandler.value, { onSmsRequested(checkPasswordData, it) }, { onSmsRequestError(it) }, createErrorConfig())
            .addTo(disposables)
    }

    private fun applyAuthResult(checkAccessResult: CheckAccessResult, callbacks: AuthFlowCallbacks) {
        callbacks.onAccessTokenReceived(checkAccessResult.accessToken)
    }

    private fun showProgress(disposable: Disposable) {
        view.showLoading()
    }

    private fun hideProgress() {
        view.hideLoading()
    }

    private fun handleCheckAccessError(it: CommonApiError) {
        val error = it.error
        it.handle { handleSubscribeError(error) }
    }

    private fun handleApiError(exception: CommonApiError, silentToast: Boolean) {
        val throwable = exception.error
        if (throwable is VKApiExecutionException) {
            val apiErrorCode = throwable.n()
            val validationType = throwable.x()
            // Code 9, and code 106 unless the validation type is 1164, close with a mapped
            // message; 106 with 1164, or any other code, opens the error screen with that code.
            // Non-API errors open it with a null code.
            when {
                apiErrorCode == 9                             -> showApiErrorMessage(throwable, silentToast)
                apiErrorCode == 106 && validationType != 1164 -> showApiErrorMessage(throwable, silentToast)

                else -> view.showErrorScreen(apiErrorCode, exception)
            }
        } else {
            view.showErrorScreen(null, exception)
        }
    }

    private fun showPasswordError(it: ErrorInfo.MessageError) {
        view.showPasswordError(it.message)
    }

    private fun showApiErrorMessage(throwable: Throwable, silentToast: Boolean) {
        router.showCloseWithError(ErrorMessageMapper.toErrorMessage(context, throwable, withRequestId = true).message, silentToast)
    }

    /**
     * Code 9 closes with the mapped message, 15 shows the check-access text under the password
     * field, and other API codes show nothing; non-API errors show the generic auth error text.
     */
    private fun handleSubscribeError(error: Throwable) {
        if (error is VKApiExecutionException) {
            when(error.n()) {
                9 -> router.showCloseWithError(ErrorMessageMapper.toErrorMessage(context, error, withRequestId = true).message, false)
                15 -> view.showPasswordError(context.getString(ResourceIds.vk_auth_check_access_error))
            }
        } else {
            view.showPasswordError(context.getString(ResourceIds.vk_auth_error))
        }
    }
}
