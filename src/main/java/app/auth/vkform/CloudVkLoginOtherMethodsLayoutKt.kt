/*
 * Shows the login screen's alternative sign-in options by forwarding its inputs to
 * CloudVkSocialAuthLayout, and composes nothing when social auth is hidden.
 */
package app.auth.vkform

import androidx.compose.runtime.Composable
import auth.config.SocialAuthConfig
import login.config.VkLoginScreenConfig
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.VkAuthViewModelStates
import ru.pelraro.credentialsexchanger.FromScreen
import suggest.VkUserData

/**
 * The two State parameters are passed through as State objects, not their current values, so they
 * are read inside the callee.
 */
@Composable
fun CloudVkLoginOtherMethodsLayout(isFastLoginEnabled: Boolean, vkFastLoginStateProvider: VkAuthViewModelStates, socialAuthConfig: SocialAuthConfig, loginScreenConfig: VkLoginScreenConfig, showSocialAuth: Boolean, isVkConfigReadyToShow: androidx.compose.runtime.State<Boolean>, onClickEsia: () -> Unit, onClickYandex: () -> Unit, onClickOKAuth: () -> Unit, onClickBeforeVkAuth: () -> Unit, onVkUserDataUpdate: (VkUserData) -> Unit, onShowVkBtn: (Boolean) -> Unit, onClickNewFastLoginBtn: () -> Unit, shouldShowFastLoginPromo: androidx.compose.runtime.State<Boolean>) {
    // When false, no UI is emitted, so none of the forwarded callbacks can fire from here.
    if (showSocialAuth) {
        // Arguments are positional, and several callbacks share the type () -> Unit, so reordering
        // them would still compile but would wire clicks to the wrong handler.
        CloudVkSocialAuthLayout(
            isFastLoginEnabled,
            vkFastLoginStateProvider,
            loginScreenConfig.isTest,
            FromScreen.LOGIN,
            socialAuthConfig,
            loginScreenConfig.isYandexEnabled,
            isVkConfigReadyToShow,
            onShowVkBtn,
            onClickBeforeVkAuth,
            onClickEsia,
            onClickOKAuth,
            onClickYandex,
            onVkUserDataUpdate,
            onClickNewFastLoginBtn,
            shouldShowFastLoginPromo
        )
    }
}
