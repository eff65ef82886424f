/*
 * Backs the login-and-password screen: it keeps the typed login and password, keeps the form
 * locked until both are non-blank, and starts auth with them when login is clicked. When a view is
 * attached, it pushes the current values into that view and subscribes once to the optional
 * credentials loader. Loaded credentials open a confirm dialog. Confirming fills the form and
 * starts auth marked with JalsaVelSource.BY_LOGIN. Denying hides progress.
 */
package com.vk.auth.init.loginpass

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.restore.RestoreNavValue
import com.vk.auth.restore.RestoreReason
import com.vk.superapp.analytics.MenuAnalytics
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.states.VkAuthState
import app.util.AuthLogger

open class LoginPasswordPresenter(private val credentialsLoader: CredentialsManager.CredentialsLoader?) :
    BaseAuthPresenter<LoginPasswordView>() {

    /**
     * Guards subscribeToCredentials so that re-attaching a view does not call load again; it is
     * set even when credentialsLoader is null.
     */
    private var subscribed = false

    private var login = ""
    private var password = ""

    override val screen: AuthStatSender.Screen
        get() = AuthStatSender.Screen.LOGIN_PASSWORD

    private val analytics: MenuAnalytics by lazy {
        getComponentProvider().get(SakAnalyticsComponent::class).getMenuAnalytics()
    }

    override fun attachView(view: LoginPasswordView) {
        super.attachView(view)

        // makeCall = true re-sends the stored login and password to a newly attached view before
        // the lock state is computed.
        updateFormState(true)

        subscribeToCredentials()
    }

    override fun resetLoadingState() {
        view?.showError()
    }

    fun setLogin(value: String) {
        this.login = value
        // The view already shows the typed text, so only the lock state is recomputed.
        updateFormState(makeCall = false)
    }

    fun setPasswordValue(value: String) {
        this.password = value
        updateFormState(makeCall = false)
    }

    fun onLoginClick() {
        startAuth(
            VkAuthState.byLoginPassword(login, password, null),
            BaseAuthPresenter.AuthObserver(),
            errorAction = { view?.showError() }
        )
        // The click stat is sent right after startAuth is called, whatever the auth outcome.
        getStatSender().onElementClick(screen, AuthStatSender.Status.LOGIN, AuthStatSender.Element.LOGIN_BUTTON)
    }

    open fun onForgotPasswordClick() {
        authNavigator.openRestore(RestoreReason.ForgetPassword(login, null, RestoreNavValue.LOGIN_PASSWORD_SCREEN))
        getStatSender().onElementClick(screen, AuthStatSender.Status.LOGIN, AuthStatSender.Element.FORGOT_PASSWORD_BUTTON)
    }

    private fun updateFormState(makeCall: Boolean) {
        if (makeCall) view?.submitCredentials(login, password)

        // Example: login "a" with password " " gives false here, so the form stays locked.
        val isSubmitAvailable = login.isNotBlank() && password.isNotBlank()
        view?.setFormLocked(!isSubmitAvailable)
    }

    private fun subscribeToCredentials() {
        if (subscribed) return
        // The first lambda handles load errors by logging them and hiding progress; the trailing
        // lambda receives the loaded credentials.
        credentialsLoader?.load({
            AuthLogger.logError(it)
            view?.hideProgress()
        }) { credentials ->
            requestSilentLoginConfirmation(credentials)
        }
        subscribed = true
    }

    private fun requestSilentLoginConfirmation(credentials: VkAuthCredentials) {
        try {
            view?.showConfirmDialog({
                analytics.onJalsaVelConfirm()
                // The view gets the password as loaded, which may be null; only the auth state
                // replaces null with an empty string.
                view?.submitCredentials(credentials.login, credentials.password)
                startAuth(
                    VkAuthState.byLoginPassword(credentials.login, credentials.password.orEmpty(), null),
                    authMetaInfo = VkAuthMetaInfo(authSource = JalsaVelSource.BY_LOGIN)
                )
            }) {
                analytics.onJalsaVelDeny()
                view?.hideProgress()
            }
        } catch (e: Throwable) {
            AuthLogger.logError(e)
        }
    }
}
