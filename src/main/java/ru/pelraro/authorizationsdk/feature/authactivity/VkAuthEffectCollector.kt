/*
 * Turns each VK authorization effect into a navigation or state change on the AuthViewModel. Every
 * effect first clears the loading flag and logs its class name, then the code branches on the
 * effect type. Most branches reset screen state before pushing a screen or starting sign-up. The
 * error branch does its reset inside a coroutine and emits a localized message. The immediate-auth
 * and bind-password branches instead look up screens already on the stack, checking Screen.Login
 * before Screen.LoginVk, to hand results to them or to read a login and service type from them.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import androidx.lifecycle.viewModelScope
import app.cloud.config.CloudAuthConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import resources.StringIds
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.vk.VkAuthEffect
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LoginResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.LoginVkResult
import ru.pelraro.authorizationsdk.feature.vkbindavailable.presentation.VkBindInLoginResult
import ru.pelraro.credentialsexchanger.core.CredentialsExchanger
import util2.simpleClassName

/**
 * Holds no state of its own and acts only through the given view model, so it can collect any
 * number of effects.
 */
internal class VkAuthEffectCollector(
    private val model: AuthViewModel,
) : FlowCollector<VkAuthEffect> {

    override suspend fun emit(value: VkAuthEffect) {
        // Runs for every effect, so a loading indicator is cleared even when the branch only
        // pushes a new screen.
        model.loadingFlow().emit(false)
        model.logger.d("jaldeVanDelegate res ${value.simpleClassName()}")
        when (value) {
            is VkAuthEffect.ShowBindEmail -> {
                model.resetScreenState()
                model.pushScreen(Screen.BindEmail(value.mailToken, value.socialBindType, value.vkAccessToken))
            }
            is VkAuthEffect.ShowChoice -> {
                model.resetScreenState()
                val isSocialAccountEnabled = model.authConfig().socialAuthConfig.isSocialAccountEnabled
                // True only when the cloud config is the VkMailRoute variant; any other config
                // yields false.
                val isVkMailApp = model.authConfig().cloudAuthConfig is CloudAuthConfig.VkMailRoute
                model.pushScreen(
                    Screen.ChoiceAccount(
                        enteredEmail = "",
                        socialBindType = value.socialBindType,
                        isSocialAccountEnabled = isSocialAccountEnabled,
                        isSimpleChoiceFragment = false,
                        isVkMailApp = isVkMailApp,
                        choiceMode = "VK_ID",
                        isVkIdWithoutPasswordEnabled = value.authWithoutPassword,
                        vkAccessToken = value.vkAccessToken
                    )
                )
            }
            is VkAuthEffect.Error -> model.viewModelScope.launch {
                // This runs in a new coroutine on the view model scope, so emit returns before the
                // reset and the error message actually happen.
                model.resetScreenState()
                model.errorFlow().emit(model.resources().getString(StringIds.AUTH_ERROR_MESSAGE))
            }
            is VkAuthEffect.ImmediatelyAuth -> {
                (model.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login)?.let { topScreen ->
                    topScreen.applyResult(
                        LoginResult.VkJalsaVelSuccess(
                            login = value.email,
                            authUrlWithQuery = value.authUrlWithQuery,
                            baseParams = value.baseParams,
                            silentToken = value.silentToken,
                        )
                    )
                    // Called only after the result was applied to a Login screen found in the
                    // stack; the LoginVk lookup below is tried after this one.
                    model.onSilentLoginSuccess()
                } ?: (model.screensUtil().screenStack.screensByType()[Screen.LoginVk::class.java] as? Screen.LoginVk)?.let { topScreen ->
                    topScreen.applyResult(
                        LoginVkResult.VkJalsaVelSuccess(
                            login = value.email,
                            authUrlWithQuery = value.authUrlWithQuery,
                            baseParams = value.baseParams,
                            silentToken = value.silentToken,
                        )
                    )
                    model.onSilentLoginSuccess()
                } ?: let {
                    // When neither login screen is on the stack, nothing is navigated: only a
                    // warning with the current screen's class name is recorded.
                    model.errorLogger().warn("There is no any login!", model.currentScreen().simpleClassName())
                }
            }
            is VkAuthEffect.ShowWrongAccountDialog -> {
                model.resetScreenState()
                model.pushScreen(Screen.WrongVkidAccountDialog(value.email))
            }
            is VkAuthEffect.ShowPasswordToBind -> {
                // Service type comes from the Login screen if present, otherwise from LoginVk; a
                // null here becomes an empty string for the password screen.
                val service =
                    (model.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login)?.serviceType
                        ?: (model.screensUtil().screenStack.screensByType()[Screen.LoginVk::class.java] as? Screen.LoginVk)?.serviceType

                val screen = model.screensUtil().screenStack.screensByType()[Screen.VkBindInLogin::class.java] as? Screen.VkBindInLogin

                (screen?.result as? VkBindInLoginResult.BindLogin)?.let {
                    // Only a BindLogin result is updated, with the new bind token and type; a bind
                    // screen holding any other result is left unchanged.
                    screen.applyResult(it.copy(bindToken = value.bindToken, bindType = value.bindType))
                }

                // The email falls back in order: bind screen login, Login result login, LoginVk
                // result login, then "". For example, a bind screen login of "" is blank, so a
                // Login result with login "a@b" gives "a@b".
                var email = screen?.login ?: ""
                if (email.isBlank()) {
                    val fromLogin =
                        (model.screensUtil().screenStack.screensByType()[Screen.Login::class.java] as? Screen.Login)?.result
                    val fromVkLogin =
                        (model.screensUtil().screenStack.screensByType()[Screen.LoginVk::class.java] as? Screen.LoginVk)?.result
                    email = fromLogin?.login ?: (fromVkLogin?.login ?: "")
                }
                // Pushed without resetting screen state, so the existing stack, including the bind
                // screen, stays underneath.
                model.pushScreen(Screen.Password(email, service ?: "", "", true))
            }
            is VkAuthEffect.SignUp -> {
                model.resetScreenState()
                // The bind type is always the VK token, whatever the effect carries; only login,
                // access token and bind token come from the effect.
                model.signUp(
                    login = value.from,
                    vkAccessToken = value.vkAccessToken,
                    bindToken = value.bindToken,
                    bindType = CredentialsExchanger.SocialBindType.VK.stringToken
                )
            }
        }
    }
}
