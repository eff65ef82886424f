/*
 * Drives a password entry screen. It reads the email, service type, saved password and flags from
 * a bundle kept in the saved state, and loads an avatar for the email in the background. User
 * actions become PasswordResult values, and every result passes through emitResult, which logs
 * analytics and emits on resultFlow. Errors reach the UI through errorFlow, either from the
 * empty-password check or from the delegate that autoSignIn registers.
 */
package ru.pelraro.authorizationsdk.feature.password.presentation

import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.avatar.AvatarImageLoader
import app.cloud.config.CloudAuthConfig
import app.image.ImageResult
import auth.callbacks2.LoginEventListener
import errors.ErrorDelegateOwner
import errors.ShowErrorDelegate
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.domain.usecase.imageload.model.AvatarSize
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import ui.systembars.SystemBarsHelper

internal class PasswordViewModel(
    private val savedState: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    val isTest: Boolean,
    private val analytics: PasswordAnalytics,
    private val commonAnalytics: LoginEventListener,
    private val avatarLoadUseCase: AvatarImageLoader,
    private val resources: Resources,
    val statusNavBarHelper: SystemBarsHelper,
    baseLogger: InternalLogger,
    private val errorDelegateSubscriber: ErrorDelegateOwner,
    val config: CloudAuthConfig,
    ): ViewModel(), AvatarFlowSource {
    private val logger = baseLogger.createLogger("PasswordViewModel")

    /**
     * A missing bundle is allowed: every field below then takes its default, which is empty
     * strings, restore support on and immediate start off.
     */
    private val params: Bundle? = savedState.get("PARAMS")

    val email: String = params?.getString("password_screen_email", "") ?: ""
    private val serviceType: String = params?.getString("password_screen_service_type", "") ?: ""
    /**
     * Starts from the bundle, where emitResult writes the password after each successful submit,
     * so a recreated screen shows the last submitted value.
     */
    private var currentPassword: String = params?.getString("password_screen_password", "") ?: ""
    val password: String get() = currentPassword
    val supportRestore: Boolean = params?.getBoolean("password_screen_support_restore", true) ?: true
    private val forceStartAuthImmediate: Boolean = params?.getBoolean("password_screen_force_start_auth_immediate", false) ?: false

    /**
     * Kept only in memory, it stops autoSignIn from calling signIn a second time.
     */
    private var autoSignInStarted = false

    val signInEvents = MutableSharedFlow<Any>()

    /**
     * For example, supportRestore false gives PASSWORD_WITHOUT_RESTORE; this name tags the screen
     * analytics and the login-error events.
     */
    private val screenName: String = if (supportRestore) "PASSWORD" else "PASSWORD_WITHOUT_RESTORE"

    val resultFlow = sideEffect<PasswordResult>(viewModelScope, dispatcher, logger.logger)

    override val avatarFlow = MutableStateFlow<Bitmap?>(null)

    /**
     * An empty string means no error; signIn clears it before each attempt.
     */
    val errorFlow = MutableStateFlow("")

    init {
        analytics.trackScreenStart(screenName)
        analytics.trackScreenStep(screenName)

        // The email is the avatar key, and any result other than Success leaves avatarFlow at
        // null.
        launchInViewModelScope(context = ioDispatcher) {
            when(val res = avatarLoadUseCase.loadImage(email, AvatarSize.IMAGE_SIZE_180x180.getSize())) {
                is ImageResult.Success -> { avatarFlow.emit(res.avatar.image) }
                else -> {}
            }
        }
    }

    fun autoSignIn() {
        // Re-registers the delegate on every call, so errors shown through the owner land in
        // errorFlow.
        errorDelegateSubscriber.setShowErrorDelegate(errorDelegate)

        // Sign-in starts by itself only once per view model.
        if(forceStartAuthImmediate && !autoSignInStarted) {
            autoSignInStarted = true
            signIn()
        }
    }

    fun trackPasswordVisibility(isVisible: Boolean) {
        commonAnalytics.onCheckboxChanged("password", isVisible)
    }

    /**
     * Changes only the in-memory value; the bundle is updated only when a Success result is
     * emitted.
     */
    fun setPassword(pass: String) {
        currentPassword = pass
    }

    fun trackEmailFocus(isFocused: Boolean) {
        commonAnalytics.onLoginFocusChanged(isFocused, email)
    }

    fun onBackClick(type: String) {
        emitResult(PasswordResult.BackClick(type))
    }

    fun signIn() {
        errorFlow.value = ""

        // An empty password stops here with a resource message, so neither signInEvents nor a
        // Success result is emitted.
        if(currentPassword.isEmpty()) {
            errorFlow.value = resources.getString(StringIds.emptyPasswordError)
            return
        }
        launchInViewModelScope(context = dispatcher) {
            signInEvents.emit(Any())
        }
        emitResult(PasswordResult.Success(email, currentPassword, serviceType))
    }

    fun trackScreenShown() {
        analytics.trackStepClick("password")
    }

    fun onForgetPasswordClick() {
        emitResult(PasswordResult.ForgetPassword(email))
    }

    /**
     * Declared below init but read only from autoSignIn, after construction has finished, so it is
     * already set when it is registered.
     */
    private val errorDelegate =
        object : ShowErrorDelegate {
            override val tag: String = "PasswordViewModel"

            override fun showError(error: String, isLoginPasswordError: Boolean) {
                // Only login/password errors are counted in analytics; the text is shown in every
                // case.
                if (isLoginPasswordError) {
                    commonAnalytics.onLoginError("invalid_login_or_password", screenName)
                }
                errorFlow.value = error
            }
        }

    /**
     * Runs on dispatcher. Success stores the password back into the bundle and reassigns it under
     * PARAMS so the handle keeps it; with no bundle, null is stored. Analytics gets the uppercased
     * class name, for example PasswordResult.ForgetPassword gives FORGETPASSWORD.
     */
    private fun emitResult(result: PasswordResult) = launchInViewModelScope(context = dispatcher) {
        if(result is PasswordResult.Success) {
            params?.putString("password_screen_password", result.password)
            savedState["PARAMS"] = params
        }
        if (result is PasswordResult.BackClick) {
            commonAnalytics.onStepChanged(screenName, result.type)
        }
        analytics.trackResult(result::class.java.simpleName.uppercase(Locale.ROOT))
        resultFlow.emit(result)
    }

    companion object

    interface Factory2 : ViewModelCreator<PasswordViewModel>
}
