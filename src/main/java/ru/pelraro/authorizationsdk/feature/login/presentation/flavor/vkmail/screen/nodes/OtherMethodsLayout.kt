/*
 * Decides whether the social sign-in block appears on the login screen. When it does, the function
 * forwards its arguments to VkSocialAuthNodes and adds FromScreen.LOGIN as the origin. Two inputs
 * are taken from loginScreenConfig rather than passed singly: the fast-login switch and the
 * social-buttons switch.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import loginscreen.LoginScreenConfig
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.VkAuthViewModelStates
import ru.pelraro.credentialsexchanger.FromScreen
import auth.config.SocialAuthConfig
import suggest.VkUserData

@Composable
internal fun OtherMethodsLayout(
    shouldShowTwoClicksVkFastLoginPromo: Boolean,
    vkFastLoginStateProvider: VkAuthViewModelStates,
    socialAuthConfig: SocialAuthConfig,
    loginScreenConfig: LoginScreenConfig,
    shouldShowSocialSignInNode: Boolean,
    isVkConfigReadyToShow: State<Boolean>,
    onClickEsia: () -> Unit,
    onClickYandex: () -> Unit,
    onClickBeforeVkAuth: () -> Unit,
    onVkUserDataUpdate: (VkUserData) -> Unit,
    onShowVkBtn: (Boolean) -> Unit,
    onClickNewFastLoginBtn: () -> Unit,
    shouldShowFastLoginPromo: State<Boolean>
) {
    // When shouldShowSocialSignInNode is false, nothing is composed here and the callbacks and
    // State holders are left unused.
    if (shouldShowSocialSignInNode) {
        // Arguments are passed by position, so reordering them changes which parameter each one
        // fills. Several are plain () -> Unit lambdas, so a swap between them would still compile.
        VkSocialAuthNodes(
            shouldShowTwoClicksVkFastLoginPromo,
            vkFastLoginStateProvider,
            loginScreenConfig.vkFastLoginEnabled,
            FromScreen.LOGIN,
            socialAuthConfig,
            loginScreenConfig.socialButtonsEnabled,
            isVkConfigReadyToShow,
            onShowVkBtn,
            onClickBeforeVkAuth,
            onClickEsia,
            onClickYandex,
            onVkUserDataUpdate,
            onClickNewFastLoginBtn,
            shouldShowFastLoginPromo
        )
    }
}
