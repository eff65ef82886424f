/*
 * Builds the social sign-in card: a title, a row holding the VK login button and an ESIA button,
 * an optional Gmail button row, and a VK agreements block at the bottom. The VK user data reported
 * by the VK button is kept in remembered local state. That same state object is handed to the
 * agreements block. Whether the VK button appears depends on the caller's isVkConfigReadyToShow
 * state. The layout reports back through onShowVkBtn: true when user data arrives and false when
 * VK is dismissed. The single enabled flag goes to both row helpers, and clicks are forwarded to
 * the caller's callbacks.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.button.SmallImageOutlinedButton
import auth.config.SocialAuthConfig
import auth.config.VkConfig
import resources.AppIds
import resources.StringIds
import ru.pelraro.credentialsexchanger.FromScreen
import suggest.VkUserData
import app.ui.text2.HeaderText
import app.ui.theme.ThemeLocals

@Composable
fun SocialAuthLayout(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    fromScreen: FromScreen,
    socialAuthConfig: SocialAuthConfig,
    isGmailVisible: Boolean,
    isVkConfigReadyToShow: State<Boolean>,
    onShowVkBtn: (Boolean) -> Unit,
    onClickBeforeVkAuth: () -> Unit,
    onClickAgreements: (String) -> Unit,
    onEsiaClicked: () -> Unit,
    onGmailClicked: () -> Unit,
) {
    // Starts as null until the VK button reports data, and survives recomposition. The State
    // object itself, not its value, is passed to VkAuthAgreements.
    val userData = remember { mutableStateOf<VkUserData?>(null) }
    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics lambda below.
    val contentDescription = stringResource(StringIds.socialAuthDescription)
    Column(
        modifier = modifier
            .background(ThemeLocals.colors.current.backgroundColor, RoundedCornerShape(16.dp))
            .semantics {
                // Gives the whole card a single accessibility description.
                this.contentDescription = contentDescription
            },
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        HeaderText(
            text = stringResource(StringIds.socialAuthTitle),
            horizontalPadding = 20.dp,
            color = ThemeLocals.colors.current.textMainColor,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // User data is stored before onShowVkBtn(true) is called. Dismissal only calls
        // onShowVkBtn(false) and leaves userData unchanged, so the last received data is kept.
        VkAndEsiaRow(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            enabled = enabled,
            fromScreen = fromScreen,
            vkConfig = socialAuthConfig.vkConfig,
            isVkConfigReadyToShow = isVkConfigReadyToShow,
            onVkDismissed = {
                onShowVkBtn(false)
            },
            onVkUserData = { data ->
                userData.value = data
                onShowVkBtn(true)
            },
            onClickBeforeVkAuth = onClickBeforeVkAuth,
            isEsiaEnabled = socialAuthConfig.esiaConfig.isAutologinEnabled,
            onEsiaClicked = onEsiaClicked
        )

        // When isGmailVisible is false, this emits nothing, padding included, so the agreements
        // come straight after the VK/ESIA row.
        QrAndGmailRow(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            enabled = enabled,
            visible = isGmailVisible,
            onClick = onGmailClicked
        )
        VkAuthAgreements(
            modifier = Modifier
                .padding(PaddingValues(start = 20.dp, top = 10.dp, end = 20.dp)),
            agreements = socialAuthConfig.vkAgreementsConfig,
            currentVkData = userData,
            onUriClicked = onClickAgreements,
            textColor = ThemeLocals.colors.current.textDisclaimer,
            textFontSize = 14.sp,
            telegramIconSize = 12.sp
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun QrAndGmailRow(
    modifier: Modifier,
    enabled: Boolean,
    visible: Boolean,
    onClick: () -> Unit,
) {
    // The visibility check wraps the Row, so a hidden button leaves no empty row or horizontal
    // padding behind.
    if (visible) {
        Row(
            modifier = modifier
        ) {
            SmallImageOutlinedButton(
                modifier = Modifier.wrapContentWidth(),
                icon = AppIds.gmailIcon,
                onClick = onClick,
                isEnabled = enabled,
                testTag = "LOGIN_GMAIL_BUTTON",
                color = ThemeLocals.colors.current.mainColor,
                contentDescription = null
            )
        }
    }
}

/**
 * The VK button takes weight 1f and fills whatever width the ESIA button, which wraps its content,
 * leaves free. For example, with VK ready and ESIA hidden, the VK button spans the full row.
 */
@Composable
private fun VkAndEsiaRow(
    modifier: Modifier,
    enabled: Boolean,
    fromScreen: FromScreen,
    vkConfig: VkConfig,
    isVkConfigReadyToShow: State<Boolean>,
    onVkDismissed: () -> Unit,
    onVkUserData: (VkUserData) -> Unit,
    onClickBeforeVkAuth: () -> Unit,
    isEsiaEnabled: Boolean,
    onEsiaClicked: () -> Unit,
) {
    // The ESIA button is offered only on the login screen
    val showEsia = fromScreen == FromScreen.LOGIN && isEsiaEnabled
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Reading the State here subscribes this row to it, so the VK button appears or disappears
        // when the caller flips readiness.
        if (isVkConfigReadyToShow.value) {
            VkLoginButton(
                modifier = Modifier
                    .weight(1f),
                vkConfig = vkConfig,
                fromScreen = fromScreen,
                onClickBeforeVkAuth = onClickBeforeVkAuth,
                onVkUserData = onVkUserData,
                onVkDismissed = onVkDismissed
            )
        }
        // The gap is added only between two visible buttons. Ready and showEsia both true gives
        // VK, an 8dp gap, then ESIA. Ready false with showEsia true gives ESIA alone, with no
        // leading gap.
        if (isVkConfigReadyToShow.value && showEsia) {
            Spacer(modifier = Modifier.width(8.dp))
        }
        // Unlike the VK button, this depends only on the screen and the ESIA autologin flag, not
        // on VK readiness.
        if (showEsia) {
            SmallImageOutlinedButton(
                modifier = Modifier.wrapContentSize(),
                icon = AppIds.esiaIcon,
                onClick = onEsiaClicked,
                isEnabled = enabled,
                testTag = "LOGIN_ESIA_BUTTON",
                color = ThemeLocals.colors.current.mainColor,
                contentDescription = null
            )
        }
    }
}
