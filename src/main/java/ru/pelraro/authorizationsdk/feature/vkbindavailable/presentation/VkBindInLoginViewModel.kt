/*
 * Backs the screen that offers to bind a VK login. It reads the login from the "PARAMS" bundle in
 * saved state and resolves its avatar URL in the background into avatarFlow. User actions become
 * VkBindInLoginResult values sent through resultFlow, and each action also reports to
 * PasswordViewCallbacks with the config flags and the login. The route is expected to collect
 * resultFlow and to call onScreenShown and onScreenHidden around display.
 */
package ru.pelraro.authorizationsdk.feature.vkbindavailable.presentation

import app.password.view.PasswordViewCallbacks
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.avatar.VkAvatarUrlResolver
import com.vk.auth.main.VkClientAuthLib
import auth.config2.VkBindInLoginConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.authorizationsdk.data.common.image.VkImageLoadRepository
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.Logger
import ui.systembars.SystemBarsHelper

class VkBindInLoginViewModel(
    savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    baseLogger: Logger,
    private val analytics: PasswordViewCallbacks,
    private val vkAvatarLoadUseCase: VkAvatarUrlResolver,
    val statusNavBarHelper: SystemBarsHelper,
    val config: VkBindInLoginConfig,
    val isTest: Boolean,
): ViewModel() {
    /**
     * args is null when no "PARAMS" bundle was saved; vkBindLogin then falls back to an empty
     * string, which still flows into avatar resolution, analytics and every result.
     */
    private val args = savedStateHandle.get<Bundle>("PARAMS")
    private val logger = baseLogger.createLogger("VkBindInLoginViewModel")
    val vkBindLogin = args?.getString("VK_BIND_LOGIN") ?: ""

    /**
     * Holds an empty string until avatar resolution finishes, so collectors first see "" and then
     * the resolved URL.
     */
    val avatarFlow = MutableStateFlow("")
    val resultFlow = sideEffect<VkBindInLoginResult>(viewModelScope, viewModelDispatcher, logger)

    init {
        findAndSetAvatar()
    }

    /**
     * Started from init, so resolution begins as soon as the view model is built; it runs on
     * viewModelDispatcher and is cancelled with viewModelScope when the view model is cleared.
     */
    private fun findAndSetAvatar() = viewModelScope.launch(viewModelDispatcher) {
        avatarFlow.emit(
            vkAvatarLoadUseCase.resolveAvatarUrl(
                vkBindLogin,
                VkImageLoadRepository.Size.MEDIUM,
            )
        )
    }

    fun onBackClick() {
        emit(VkBindInLoginResult.BackClick)
    }

    fun onBindClick() {
        analytics.updatePasswordState(
            isPasswordBtnVisible = config.isSecondaryBtnVisible,
            isResetPasswordWarningVisible = config.isResetPasswordWarningVisible,
            userEmail = vkBindLogin
        )
        emit(VkBindInLoginResult.BindLogin(vkBindLogin))
    }

    fun onLoginWithAnotherWay() {
        analytics.showResetPasswordWarning(
            isResetPasswordWarningVisible = config.isResetPasswordWarningVisible,
            userEmail = vkBindLogin
        )
        emit(VkBindInLoginResult.LoginWithAnotherWay(vkBindLogin))
    }

    fun onScreenShown() {
        // The flow source is set on VkClientAuthLib every time the screen is shown, before the
        // analytics call.
        VkClientAuthLib.setFlowSource("promo_mail_white_bundle_unauthorized")
        analytics.showPasswordButton(
            isPasswordBtnVisible = config.isSecondaryBtnVisible,
            isResetPasswordWarningVisible = config.isResetPasswordWarningVisible,
            userEmail = vkBindLogin
        )
    }

    fun onScreenHidden() {
        analytics.hidePasswordButton(
            isPasswordBtnVisible = config.isSecondaryBtnVisible,
            isResetPasswordWarningVisible = config.isResetPasswordWarningVisible,
            userEmail = vkBindLogin
        )
    }

    /**
     * Each result is emitted from its own coroutine, so the click handlers return without
     * suspending and before the result is delivered.
     */
    private fun emit(result: VkBindInLoginResult) = viewModelScope.launch(viewModelDispatcher) {
        resultFlow.emit(result)
    }

    companion object

    interface Factory : ViewModelCreator<VkBindInLoginViewModel>
}
