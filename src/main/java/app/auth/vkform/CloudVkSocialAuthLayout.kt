/*
 * Renders the social sign-in block: a row of alternative providers (ESIA, OK, Yandex) and, below
 * it, either a fast-login VK button or the standard VK login button. The row depends on the view
 * model's visibility flow, collected with lifecycle awareness. The VK part appears only while
 * isVkConfigReadyToShow holds true, and isVkFastLoginEnabled picks FastLoginButton, fed from the
 * suggestions and domainState flows, or VkLoginButton. Clicks go to the caller's callbacks, and
 * VkLoginButton's user-data and hide events are also reported through onShowVkBtn.
 */
package app.auth.vkform

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import resources.AppIds
import resources.StringIds
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.VkAuthViewModelStates
import ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements.VkLoginButton
import ru.pelraro.credentialsexchanger.FromScreen
import auth.config.SocialAuthConfig
import app.ui.fastlogin.FastLoginButton
import suggest.VkUserData
import ui.button.SmallImageOutlinedButton
import authsdk.popup.MailboxesAccessPopup

/**
 * Слой, отвечающий за отображение блока с кнопками авторизации через соц.сети и строкой с другими методами авторизации.
 * Если включена быстрая авторизация ВК, то вместо стандартной кнопки авторизации через ВК
 * отображается кнопка быстрой авторизации ВК.
 */
@Composable
fun CloudVkSocialAuthLayout(
    isVkFastLoginEnabled: Boolean,
    vkFastLoginStateProvider: VkAuthViewModelStates,
    isEnabled: Boolean,
    fromScreen: FromScreen,
    socialAuthConfig: SocialAuthConfig,
    isOkEnabled: Boolean,
    isVkConfigReadyToShow: State<Boolean>,
    onShowVkBtn: (Boolean) -> Unit,
    onClickBeforeVkAuth: () -> Unit,
    onEsiaClicked: () -> Unit,
    onClickOKAuth: () -> Unit,
    onYandexClicked: () -> Unit,
    onVkUserDataUpdate: (VkUserData) -> Unit,
    onClickNewFastLoginBtn: () -> Unit,
    shouldShowFastLoginPromo: State<Boolean>
) {
    // The visibility flow is inverted, so the provider row below is drawn only while that flow
    // emits false and disappears while it emits true.
    val isVkLoginButtonEnabled = !vkFastLoginStateProvider.visibility.collectAsStateWithLifecycle().value
    val modifier = Modifier.fillMaxWidth()

    if (isVkLoginButtonEnabled) {
        OtherMethodsRow(
            modifier = modifier,
            isEnabled = isEnabled,
            fromScreen = fromScreen,
            isVkConfigReadyToShow = isVkConfigReadyToShow,
            isOneTap = socialAuthConfig.esiaConfig.isAutologinEnabled(),
            onEsiaClicked = onEsiaClicked,
            onClickOKAuth = onClickOKAuth,
            isOkEnabled = isOkEnabled,
            onYandexClicked = onYandexClicked,
        )
    }

    // Reading the State value here makes this composable recompose when readiness changes, so the
    // VK button appears as soon as its config becomes ready.
    if (isVkConfigReadyToShow.value) {
        // The flows are collected only inside this branch, so their subscriptions stop when fast
        // login is turned off.
        if (isVkFastLoginEnabled) {
            val suggestions =
                vkFastLoginStateProvider.suggestions
                    .collectAsStateWithLifecycle()
            val domainState =
                vkFastLoginStateProvider.domainState
                    .collectAsStateWithLifecycle()

            val description = stringResource(StringIds.vkLoginContentDescription)

            // When the promo popup follows, the bottom gap shrinks so the popup sits closer: 12dp
            // top and 6dp bottom with the promo, 12dp on both sides without it.
            val paddingAwayFromPromo = if (shouldShowFastLoginPromo.value) 6.dp else 12.dp
            val customModifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(0.dp, 12.dp, 0.dp, paddingAwayFromPromo)
            FastLoginButton(
                modifier =
                    customModifier.semantics(mergeDescendants = false) {
                        contentDescription = description
                    },
                data = domainState.value,
                avatar = suggestions.value?.avatar,
                onClick = onClickNewFastLoginBtn,
            )

            // The promo popup is centred in a full-width box directly under the fast-login button
            // and is drawn only while shouldShowFastLoginPromo is true.
            if (shouldShowFastLoginPromo.value) {
                Box(
                    modifier = Modifier.wrapContentHeight().fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    MailboxesAccessPopup(
                        Modifier.wrapContentSize(),
                        stringResource(StringIds.fastLoginPromoText),
                    )
                }
            }
        } else {
            val description = stringResource(StringIds.vkLoginContentDescription)
            val vkModifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 12.dp)
            VkLoginButton(
                modifier =
                    vkModifier.semantics(
                        mergeDescendants =
                            false,
                    ) { contentDescription = description },
                config = socialAuthConfig.vkConfig,
                screenName =
                    fromScreen,
                onVkClicked = onClickBeforeVkAuth,
                onVkUserDataUpdate = { userData ->
                    onVkUserDataUpdate(userData)
                    onShowVkBtn(true)
                },
                onHideVkBtn = { onShowVkBtn(false) },
            )
        }
    }
}

/**
 * Ряд кнопок других методов авторизации.
 */
@Composable
private fun OtherMethodsRow(
    modifier: Modifier,
    isEnabled: Boolean,
    fromScreen: FromScreen,
    isVkConfigReadyToShow: State<Boolean>,
    isOneTap: Boolean,
    onEsiaClicked: () -> Unit,
    onClickOKAuth: () -> Unit,
    isOkEnabled: Boolean,
    onYandexClicked: () -> Unit,
) {
    // The remember keys cover all three inputs, so showPromo is recomputed whenever any of them
    // changes. It is true only on the LOGIN screen, with ESIA autologin on and the VK config
    // ready.
    val showPromo =
        remember(isOneTap, fromScreen == FromScreen.LOGIN, isVkConfigReadyToShow.value) {
            fromScreen == FromScreen.LOGIN && isOneTap && isVkConfigReadyToShow.value
        }
    // This stays equal to isOkEnabled and is recomputed each time that flag changes.
    val showOkButton = remember(isOkEnabled) { isOkEnabled }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The ESIA button appears only when showPromo is true. Its label is dropped to leave an
        // icon only when the OK flag is on, which keeps three weighted buttons narrow.
        if (isVkConfigReadyToShow.value && showPromo) {
            SmallImageOutlinedButton(
                modifier =
                Modifier
                    .weight(1f),
                onClick = onEsiaClicked,
                iconRes = AppIds.esiaIcon,
                enabled = isEnabled,
                testTag = "LOGIN_ESIA_BUTTON",
                borderColor = VkTheme.colors.icon.primary,
                textColor = VkTheme.colors.text.primary,
                text = if (showOkButton) "" else stringResource(StringIds.esiaButtonLabel),
            )
        }
        // This spacer is placed even without the ESIA button, so the OK button then starts 12dp
        // from the row's leading edge.
        Spacer(modifier = Modifier.width(12.dp))
        // The OK button is always drawn, icon only, and takes an equal weighted share of the
        // width. With three buttons each gets a third of the width left after the two 12dp
        // spacers.
        SmallImageOutlinedButton(
            modifier =
            Modifier
                .weight(1f),
            onClick = onClickOKAuth,
            iconRes = AppIds.okIcon,
            enabled = isEnabled,
            testTag = "LOGIN_OK_BUTTON",
            borderColor = VkTheme.colors.icon.primary,
            textColor = VkTheme.colors.text.primary,
            text = "",
        )

        Spacer(modifier = Modifier.width(12.dp))
        // The Yandex button is tied to the OK flag. Its label is hidden while showPromo is true,
        // so with the ESIA button present all three buttons are icon-only.
        if (showOkButton) {
            SmallImageOutlinedButton(
                modifier =
                Modifier
                    .weight(1f),
                onClick = onYandexClicked,
                iconRes = AppIds.yandexIcon,
                enabled = isEnabled,
                testTag = "LOGIN_YANDEX_BUTTON",
                borderColor = VkTheme.colors.icon.primary,
                textColor = VkTheme.colors.text.primary,
                text = if (showPromo) "" else stringResource(StringIds.yandexButtonLabel),
            )
        }
    }
}
