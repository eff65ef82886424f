/*
 * Backs the login-and-password screen. It keeps the login and password the view reports, locks the
 * continue button while either is blank, and starts password auth when login is clicked. It also
 * offers saved credentials. On the first attachView it registers two request codes and
 * askUserForCredentials with the credentials loader. Results come back through onActivityResult,
 * which either asks the user through a dialog or uses the credentials at once; both paths fill the
 * fields and start auth. A decline records a funnel event and tells the view.
 */
package com.vk.auth.init.loginpass

import android.content.Intent
import com.vk.auth.base.BasePasswordAuthPresenter
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.restore.RestoreNavValue
import com.vk.auth.restore.RestoreReason
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState
import com.vk.superapp.core.utils.VKCLogger

open class EnterLoginPasswordPresenter(
    private val credentialsLoader: CredentialsManager.CredentialsLoader?
) : BasePasswordAuthPresenter<EnterLoginPasswordView>() {

    companion object {
        // Request codes handed to the credentials loader
        private const val REQUEST_CODE_CREDENTIALS_ASK_USER = 16843
        private const val REQUEST_CODE_CREDENTIALS_USE_CREDENTIALS = 34816
    }

    /**
     * Accepting the dialog goes to useCredentials, and declining records a funnel decline and
     * reports cancellation. Any throwable from showing the dialog is logged and swallowed, so then
     * neither branch ever runs. The same method is handed to the loader in attachView as its
     * callback.
     */
    private fun askUserForCredentials(credentials: VkAuthCredentials) {
        try {
            view?.showCredentialsDialog({
                useCredentials(credentials)
            }, {
                RegistrationFunnel.onSavedCredentialsDeclined()
                onCredentialsCancelled()
            })
        } catch (e: Throwable) {
            VKCLogger.logError(e)
        }
    }

    /**
     * Auth is built from the saved credentials, not from the login and password fields, and a null
     * password becomes an empty string. Unlike onLoginClick, no observer or onFail handler is
     * passed, and the meta info marks the source as BY_LOGIN.
     */
    private fun useCredentials(credentials: VkAuthCredentials) {
        RegistrationFunnel.onSavedCredentialsUsed()
        view?.fillCredentials(credentials.username, credentials.password)
        startAuth(
            authData = VkAuthState.byLoginPassword(
                credentials.username,
                credentials.password ?: "",
                null
            ),
            metaInfo = VkAuthMetaInfo(authSource = JalsaVelSource.BY_LOGIN)
        )
    }

    private fun onCredentialsCancelled() {
        view?.onCredentialsRequestCancelled()
    }

    /**
     * Latest text reported through setLogin and setPassword; it stays empty until the view reports
     * a value.
     */
    private var login: String = ""
    private var password: String = ""
    /**
     * Makes registerCallbacks run once per presenter, even when a view is attached again.
     */
    private var observerAttached: Boolean = false

    /**
     * Passing true pushes the stored values back into the view, as attachView does. The button
     * stays locked while either value is blank; for example, login "user" with password "  " locks
     * it.
     */
    private fun updateSubmitState(updateText: Boolean) {
        if (updateText) {
            view?.fillCredentials(login, password)
        }
        view?.lockContinueButton(login.isBlank() || password.isBlank())
    }

    /**
     * State is taken from the current field values, and a failure shows the auth error on the
     * view. The click stat is sent after startAuth is called.
     */
    fun onLoginClick() {
        val data = VkAuthState.byLoginPassword(login, password, null)
        startAuth(
            authData = data,
            observer = BasePasswordPresenterAuthObserver(),
            onFail = { view?.onAuthError() },
        )
        statSender.onElementClick(statScreen, AuthStatSender.Status.LOGIN, AuthStatSender.Element.LOGIN_BUTTON)
    }

    fun setPassword(value: String) {
        this.password = value
        updateSubmitState(false)
    }

    open fun onForgotPasswordClick() {
        authRouter.openRestore(RestoreReason.ForgetPassword(login, null, RestoreNavValue.LOGIN_PASSWORD_SCREEN))
        statSender.onElementClick(statScreen, AuthStatSender.Status.LOGIN, AuthStatSender.Element.FORGOT_PASSWORD_BUTTON)
    }

    /**
     * resultCode -1 is Activity.RESULT_OK. ASK_USER shows a confirmation dialog first, while
     * USE_CREDENTIALS uses the credentials at once. A non-OK result or null data counts as a
     * decline. If the loader is null or yields null, nothing happens, yet true is still returned.
     * Other request codes go to the superclass, whose result is returned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            REQUEST_CODE_CREDENTIALS_ASK_USER -> {
                if (resultCode == -1 && data != null) {
                    val credentials = credentialsLoader?.credentialsFrom(data)
                    if (credentials != null) askUserForCredentials(credentials)
                } else {
                    RegistrationFunnel.onSavedCredentialsDeclined()
                    view?.onCredentialsRequestCancelled()
                }
            }
            REQUEST_CODE_CREDENTIALS_USE_CREDENTIALS -> {
                if (resultCode == -1 && data != null) {
                    val credentials = credentialsLoader?.credentialsFrom(data)
                    if (credentials != null) useCredentials(credentials)
                } else {
                    RegistrationFunnel.onSavedCredentialsDeclined()
                    view?.onCredentialsRequestCancelled()
                }
            }
            else -> return super.onActivityResult(requestCode, resultCode, data)
        }
        return true
    }

    override val statScreen: AuthStatSender.Screen
        get() = AuthStatSender.Screen.LOGIN_PASSWORD

    fun setLogin(value: String) {
        this.login = value
        updateSubmitState(false)
    }

    /**
     * This override shows the auth error on the view instead of starting an auth.
     */
    override fun invokePasswordAuth() {
        view?.onAuthError()
    }

    /**
     * super.attachView runs first so that view is set before updateSubmitState reads it.
     */
    override fun attachView(view: EnterLoginPasswordView) {
        super.attachView(view)
        updateSubmitState(true)

        if (!observerAttached) {
            credentialsLoader?.registerCallbacks(
                REQUEST_CODE_CREDENTIALS_ASK_USER,
                REQUEST_CODE_CREDENTIALS_USE_CREDENTIALS,
                ::askUserForCredentials
            )
            observerAttached = true
        }
    }
}
