/*
 * Renders the social sign-in block: a row of ESIA and Yandex buttons, plus a VK entry that is
 * either the fast-login button or the classic VK login button. VkSocialAuthLayout collects the
 * fast-login visibility flow and shows the alternative row only while fast login is not visible.
 * Once the VK config is ready, it picks the VK variant by the new-fast-login flag. The classic
 * button reports user data and success or failure back to the caller through callbacks.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.nodes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.vk.core.compose.theme.VkTheme
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.VkAuthViewModelStates
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements.VkLoginButton
import ru.pelraro.credentialsexchanger.FromScreen
import app.ui.fastlogin.FastLoginButton
import auth.config.SocialAuthConfig
import suggest.VkUserData
import ui.button.SmallImageOutlinedButton
import authsdk.popup.MailboxesAccessPopup
import resources.AppIds
import resources.StringIds

/**
 * Top padding in dp above the fast-login button, used whether or not the promo is shown.
 */
private const val VK_FASTLOGIN_TOP_OFFSET = 12

// bottom offset of the fast login button while the promo is shown
private const val VK_FASTLOGIN_BOTTOM_OFFSET_PROMO = 6

/**
 * Bottom padding in dp when no promo is shown; with the promo the 6 dp offset applies instead.
 */
private const val VK_FASTLOGIN_BOTTOM_OFFSET_NORMAL = 12

/**
 * Lays out up to two equal-weight buttons. ESIA needs the LOGIN screen, enabled autologin and
 * visible VK; Yandex needs only its availability flag.
 */
@Composable
private fun OtherMethodsRow(
    modifier: Modifier,
    enabled: Boolean,
    fromScreen: FromScreen,
    isVkVisible: State<Boolean>,
    isEsiaAvailable: Boolean,
    onEsiaClick: () -> Unit,
    isYandexAvailable: Boolean,
    onYandexClick: () -> Unit,
) {
    val isLoginScreen = fromScreen == FromScreen.LOGIN
    // Keyed on all three inputs, so it recomputes when any of them changes. For example, LOGIN
    // with autologin on but VK not yet visible gives false, and ESIA stays hidden.
    val isLoginEsiaShown = remember(isEsiaAvailable, isLoginScreen, isVkVisible.value) {
        fromScreen == FromScreen.LOGIN && isEsiaAvailable && isVkVisible.value
    }
    // Mirrors isYandexAvailable and recomputes only when that flag changes.
    val isYandexShown = remember(isYandexAvailable) { isYandexAvailable }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // the spacer separates the ESIA and Yandex buttons when both are shown
        val isSpacerShown = remember(isYandexShown, isLoginEsiaShown) {
            // True only when both buttons render, so a lone button never gets a trailing gap.
            isYandexShown && isLoginEsiaShown && isVkVisible.value
        }

        if (isVkVisible.value && isLoginEsiaShown) {
            // The accessibility label is empty when Yandex is also shown, so the ESIA text is
            // announced only when ESIA is the sole button.
            SmallImageOutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = onEsiaClick,
                icon = AppIds.esiaIcon,
                enabled = enabled,
                testTag = "LOGIN_ESIA_BUTTON",
                contentColor = VkTheme.colors.button.background,
                capitalizeTextColor = VkTheme.colors.text.secondary,
                accessibilityText = if (isYandexShown) "" else stringResource(StringIds.esiaButtonText),
            )
        }

        if (isSpacerShown) {
            // Fixed 12 dp gap between the two weighted buttons.
            Spacer(modifier = Modifier.width(12.dp))
        }

        if (isYandexShown) {
            // As with ESIA, the label is blanked when ESIA is also shown, so only a lone Yandex
            // button announces its text.
            SmallImageOutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = onYandexClick,
                icon = AppIds.yandexIcon,
                enabled = enabled,
                testTag = "LOGIN_YANDEX_BUTTON",
                contentColor = VkTheme.colors.button.background,
                capitalizeTextColor = VkTheme.colors.text.secondary,
                accessibilityText = if (isLoginEsiaShown) "" else stringResource(StringIds.yandexButtonText),
            )
        }
    }
}

/**
 * Public entry point that combines the alternative-methods row with the VK button variant chosen
 * by the flags.
 */
@Composable
fun VkSocialAuthLayout(
    isNewFastLoginEnabled: Boolean,
    vkFastLoginStateProvider: VkAuthViewModelStates,
    isVkLoginEnabled: Boolean,
    fromScreen: FromScreen,
    socialAuthConfig: SocialAuthConfig,
    isYandexEnabled: Boolean,
    isVkConfigReadyToShow: State<Boolean>,
    onShowVkBtn: (Boolean) -> Unit,
    onClickBeforeVkAuth: () -> Unit,
    onEsiaClicked: () -> Unit,
    onYandexClicked: () -> Unit,
    onVkUserDataUpdate: (VkUserData) -> Unit,
    onClickNewFastLoginBtn: () -> Unit,
    shouldShowFastLoginPromo: State<Boolean>,
) {
    // Collected with lifecycle awareness, so this layout recomposes whenever the visibility flow
    // emits.
    val isFastLoginVisible =
        vkFastLoginStateProvider.visibility.collectAsStateWithLifecycle().value

    // While fast login is visible, the ESIA and Yandex row is left out entirely.
    if (!isFastLoginVisible) {
        OtherMethodsRow(
            modifier = Modifier.fillMaxWidth(),
            enabled = isVkLoginEnabled,
            fromScreen = fromScreen,
            isVkVisible = isVkConfigReadyToShow,
            isEsiaAvailable = socialAuthConfig.esiaConfig.isAutologinEnabled,
            onEsiaClick = onEsiaClicked,
            isYandexAvailable = isYandexEnabled,
            onYandexClick = onYandexClicked,
        )
    }

    // Nothing VK-related renders until the caller's readiness state turns true.
    if (isVkConfigReadyToShow.value) {
        if (isNewFastLoginEnabled) {
            // Suggestions and domain state are collected only in this branch, so the classic path
            // never subscribes to them.
            val fastLoginSuggestions =
                vkFastLoginStateProvider.suggestions.collectAsStateWithLifecycle()
            val fastLoginDomainState =
                vkFastLoginStateProvider.domainState.collectAsStateWithLifecycle()
            // Resolved here because stringResource is composable and cannot be called inside the
            // non-composable semantics lambda.
            val vkButtonDescription = stringResource(StringIds.vkButtonDescription)
            // Top padding is always 12 dp. Bottom padding is 6 dp while the promo shows and 12 dp
            // otherwise. The avatar is null whenever the suggestions value is null.
            FastLoginButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = 0.dp,
                        top = VK_FASTLOGIN_TOP_OFFSET.dp,
                        end = 0.dp,
                        bottom = if (shouldShowFastLoginPromo.value) VK_FASTLOGIN_BOTTOM_OFFSET_PROMO.dp else VK_FASTLOGIN_BOTTOM_OFFSET_NORMAL.dp,
                    )
                    .semantics { contentDescription = vkButtonDescription },
                buttonData = fastLoginDomainState.value,
                accountAvatar = fastLoginSuggestions.value?.avatar,
                onButtonClick = onClickNewFastLoginBtn,
            )
            // Centers the mailbox-access popup beneath the button for as long as the promo flag
            // stays true.
            if (shouldShowFastLoginPromo.value) {
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    MailboxesAccessPopup(
                        modifier = Modifier.wrapContentSize(),
                    )
                }
            }
        } else {
            val vkButtonDescription = stringResource(StringIds.vkButtonDescription)
            // On user data it forwards the data first and then calls onShowVkBtn(true). On failure
            // it calls onShowVkBtn(false), letting the caller update VK visibility.
            VkLoginButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 12.dp)
                    .semantics { contentDescription = vkButtonDescription },
                vkConfig = socialAuthConfig.vkConfig,
                fromScreen = fromScreen,
                onBeforeVkAuth = onClickBeforeVkAuth,
                onUserData = { userData ->
                    onVkUserDataUpdate(userData)
                    onShowVkBtn(true)
                },
                onFail = { onShowVkBtn(false) },
            )
        }
    }
}
