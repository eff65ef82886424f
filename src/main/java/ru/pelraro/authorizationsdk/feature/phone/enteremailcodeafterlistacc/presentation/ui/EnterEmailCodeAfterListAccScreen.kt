/*
 * Shows a Compose screen where the user enters a code sent by email after choosing an account from
 * a list. The public composable takes a state object and callbacks, and lays out a logo, a header
 * with a back arrow and the masked email, and an input card, centered vertically by two weighted
 * spacers. On first composition it focuses the code field and reports the keyboard as visible. The
 * card reads requestStatus once to get a loading flag and an error flag; while loading, every
 * control is disabled and the verify button shows a spinner. A 540dp window-height check picks the
 * font sizes that are passed down to each child.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation.ui

import app.auth.emailcode.EnterEmailCodeAfterListAccState as EnterEmailCodeState
import app.auth.emailcode.RequestStatus
import theme.LocalThemeColors
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vk.core.compose.component.VkIcon
import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.VkTheme
import resources.AppIds
import resources.StringIds
import scrollbar.verticalScrollbar
import ru.pelraro.authorizationsdk.feature.phone.entercode.presentation.ui.OtpInputField

/**
 * Ввод кода из письма после выбора аккаунта из списка:
 * повторная отправка кода и переход к другому аккаунту.
 */
@Composable
fun EnterEmailCodeAfterListAccScreen(
    state: EnterEmailCodeState,
    onCodeChanged: (String) -> Unit,
    onVerifyCode: () -> Unit,
    onResendCode: () -> Unit,
    onAnotherAccount: () -> Unit,
    onKeyboardVisibilityChanged: (Boolean) -> Unit,
    onBackClick: (source: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reports system back as "system", while the header arrow reports "button", so the caller can
    // tell the two sources apart.
    BackHandler {
        onBackClick("system")
    }

    // remember keeps one FocusRequester across recompositions; it is attached to OtpInputField
    // during composition, so it is ready when the effect below calls requestFocus.
    val focusRequester = remember { FocusRequester() }
    // Экраны высотой от 540dp получают более крупный шрифт
    val isTallScreen = LocalWindowInfo.current.containerDpSize.height >= 540.dp

    // Keyed on Unit, so this runs once when the screen enters composition, not on every state
    // change; nothing in this file ever reports false to onKeyboardVisibilityChanged.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        onKeyboardVisibilityChanged(true)
    }

    // imePadding shrinks the box by the keyboard height, so the weighted spacers recenter the
    // content in the space above the keyboard.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalThemeColors.current.background)
            .imePadding(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScrollbar(rememberScrollState())
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Together with the weighted spacer after the card, this splits the leftover height
            // evenly above and below the content; for example, 200dp of free space gives 100dp on
            // each side.
            Spacer(Modifier.weight(1f))

            Image(
                imageVector = ImageVector.vectorResource(AppIds.logo),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            )

            Spacer(Modifier.height(42.dp))

            // The header arrow wraps onBackClick with the "button" source, so the header itself
            // never needs to know about sources.
            Header(
                email = state.emailMasked,
                isTallScreen = isTallScreen,
                onBackClick = { onBackClick("button") }
            )

            Spacer(Modifier.height(28.dp))

            InputBlock(
                state = state,
                focusRequester = focusRequester,
                onCodeChanged = onCodeChanged,
                onVerifyCode = onVerifyCode,
                onResendCode = onResendCode,
                onAnotherAccount = onAnotherAccount,
                isTallScreen = isTallScreen,
            )

            Spacer(Modifier.weight(1f))

            // The project logo is tinted with the secondary text color and uses "vk_project" as
            // its content description.
            VkIcon(
                ImageVector.vectorResource(AppIds.project_logo),
                "vk_project",
                tint = VkTheme.colors.text.secondary,
            )
        }
    }
}

/**
 * Lays out a row of a 35dp back button, a title that takes the rest of the width through weight,
 * and a 35dp spacer that balances the button.
 */
@Composable
private fun Header(
    email: String,
    isTallScreen: Boolean,
    onBackClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.size(35.dp)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }

        // The string resource is formatted with the masked email as its argument; the font is 20sp
        // on tall screens and 16sp otherwise.
        VkText(
            text = stringResource(
                StringIds.enter_email_code_subtitle_new,
                email,
            ),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            color = VkTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = VkTheme.typography.title.copy(
                VkTheme.typography.title.textStyle.copy(
                    fontSize = if (isTallScreen) 20.sp else 16.sp
                )
            ),
        )

        // Заглушка — центрирует заголовок между кнопкой «назад» и правым краем
        Spacer(Modifier.size(35.dp))
    }
}

/**
 * Builds the rounded surface card with the code field and resend button on one row, an optional
 * error line, the verify button and the other-account button.
 */
@Composable
private fun InputBlock(
    state: EnterEmailCodeState,
    focusRequester: FocusRequester,
    onCodeChanged: (String) -> Unit,
    onVerifyCode: () -> Unit,
    onResendCode: () -> Unit,
    onAnotherAccount: () -> Unit,
    isTallScreen: Boolean,
) {
    // Both flags come from the same requestStatus, so they are never true at once; any other
    // status leaves both false and every control follows its own state flags.
    val isLoading = state.requestStatus is RequestStatus.Loading
    val isError = state.requestStatus is RequestStatus.Error

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = LocalThemeColors.current.surface,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Arguments are passed by position, so their order matters: code, length, enabled
            // flag, focus requester, change callback, modifier. The enabled flag is !isLoading, so
            // the code cannot be edited during a request.
            OtpInputField(
                state.code,
                state.codeLength,
                !isLoading,
                focusRequester,
                onCodeChanged,
                Modifier
                    .wrapContentWidth()
                    .height(28.dp),
            )

            // Resend needs both state.canResend and no request in progress; the label comes from
            // ResendButtonContent, which shows the countdown.
            Button(
                onClick = onResendCode,
                modifier = Modifier
                    .wrapContentWidth()
                    .height(32.dp),
                enabled = state.canResend && !isLoading,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = VkTheme.colors.text.primary,
                ),
            ) {
                ResendButtonContent(
                    state = state,
                    isTallScreen = isTallScreen,
                )
            }
        }

        // Any Error status shows the same generic message, whatever its contents; the spacer sits
        // inside the branch so the gap appears only when the message does.
        if (isError) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(StringIds.omit_acc_error_generic),
                color = LocalThemeColors.current.error,
                style = VkTheme.typography.caption.textStyle.copy(
                    fontSize = if (isTallScreen) 14.sp else 12.sp
                ),
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // Verify is enabled only when state.canSubmit is true and nothing is loading; otherwise it
        // uses the primaryDisabled container color. While loading it is disabled but still shows
        // the spinner.
        Button(
            onClick = onVerifyCode,
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            enabled = state.canSubmit && !isLoading,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = VkTheme.colors.button.primary,
                contentColor = VkTheme.colors.text.contrast,
                disabledContainerColor = VkTheme.colors.button.primaryDisabled,
            ),
        ) {
            VerifyButtonContent(
                isLoading = isLoading,
                isTallScreen = isTallScreen,
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // Switching to another account is blocked while a request is in progress, so the flow
        // cannot change mid-request.
        Button(
            onClick = onAnotherAccount,
            enabled = !isLoading,
            colors = ButtonDefaults.textButtonColors(
                contentColor = VkTheme.colors.text.primary,
            ),
        ) {
            AnotherAccountButtonContent(isTallScreen = isTallScreen)
        }
    }
}

/**
 * Chooses the resend label from countdownSeconds: exactly 0 gives the plain resend text, and any
 * other value, including a negative one, gives the countdown text formatted with that number, for
 * example 45.
 */
@Composable
private fun RowScope.ResendButtonContent(
    state: EnterEmailCodeState,
    isTallScreen: Boolean,
) {
    // Font size is 13sp on tall screens and 11sp otherwise, smaller than the other labels so the
    // label fits beside the code field.
    Text(
        text = if (state.countdownSeconds == 0L) {
            stringResource(StringIds.enter_email_code_resend_default)
        } else {
            stringResource(StringIds.enter_email_code_resend_countdown_new, state.countdownSeconds)
        },
        color = VkTheme.colors.text.primary,
        style = VkTheme.typography.footnote.textStyle.copy(
            fontSize = (if (isTallScreen) 13 else 11).sp
        ),
    )
}

/**
 * While loading, a 24dp spinner in the contrast color replaces the continue label; the fixed 64dp
 * button height keeps the layout from jumping when the two swap.
 */
@Composable
private fun RowScope.VerifyButtonContent(
    isLoading: Boolean,
    isTallScreen: Boolean,
) {
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = VkTheme.colors.text.contrast,
        )
    } else {
        // The continue label uses buttonText typography resized to 16sp on tall screens and 14sp
        // otherwise.
        VkText(
            text = stringResource(StringIds.omit_btn_continue),
            color = VkTheme.colors.text.contrast,
            style = VkTheme.typography.buttonText.copy(
                VkTheme.typography.buttonText.textStyle.copy(
                    fontSize = if (isTallScreen) 16.sp else 14.sp
                )
            ),
        )
    }
}

/**
 * Renders the other-account label in the primary text color, 16sp on tall screens and 14sp
 * otherwise, matching the continue label.
 */
@Composable
private fun RowScope.AnotherAccountButtonContent(
    isTallScreen: Boolean,
) {
    VkText(
        text = stringResource(StringIds.enter_email_code_another_account),
        color = VkTheme.colors.text.primary,
        style = VkTheme.typography.buttonText.copy(
            VkTheme.typography.buttonText.textStyle.copy(
                fontSize = if (isTallScreen) 16.sp else 14.sp
            )
        ),
    )
}
