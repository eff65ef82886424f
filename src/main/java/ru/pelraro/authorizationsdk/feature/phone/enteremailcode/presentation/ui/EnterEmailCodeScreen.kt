/*
 * Renders a Compose screen where the user types a code sent to an email address, then verifies it,
 * asks for it again or opens a dialog to pick another way to receive it. EnterEmailCodeScreen
 * creates a focus requester and a window-height flag and passes them down, with the state and
 * callbacks, into Header and InputBlock. Every user action leaves through a callback, so the
 * screen keeps nothing of its own beyond focus and scroll position. The runtime type of
 * state.status picks the look: Sending disables the controls and shows a spinner, and Error adds
 * an error line.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import com.vk.core.compose.component.VkIconVector
import com.vk.core.compose.component.vkText
import com.vk.core.compose.theme.VkTheme
import emailcode.AddToUserAlbumEvent
import emailcode.AddToUserAlbumState
import palette.LocalPalette
import resources.DrawableIds
import resources.StringIds
import ru.pelraro.authorizationsdk.feature.phone.entercode.presentation.ui.OtpInputField
import scroll.verticalScrollable

/**
 * Stateless entry point whose back callback receives a tag naming the source of the back action,
 * "system" for the system back gesture and "button" for the header arrow.
 */
@Composable
fun EnterEmailCodeScreen(
    state: AddToUserAlbumState,
    onCodeChanged: (String) -> Unit,
    onVerifyCode: () -> Unit,
    onResendCode: () -> Unit,
    onOpenReceiveTypeDialog: () -> Unit,
    onKeyboardVisibilityChanged: (Boolean) -> Unit,
    onBackClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // While this screen is composed, BackHandler intercepts system back, so the caller gets the
    // "system" tag instead of the default back behaviour.
    BackHandler {
        onBackClick("system")
    }

    // remember keeps one FocusRequester across recompositions, so the instance the effect below
    // focuses is the one attached to OtpInputField.
    val focusRequester = remember { FocusRequester() }
    // Larger text sizes are used on windows at least 540dp tall
    val isTallScreen = LocalWindowInfo.current.containerDpSize.height >= 540.dp

    // Keyed on Unit, this runs once each time the screen enters composition, not on state changes.
    // Effects start after composition, so the requester is already attached to the code field when
    // focus is requested. Nothing in this screen later reports the keyboard as hidden.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        onKeyboardVisibilityChanged(true)
    }

    // imePadding shrinks the box by the keyboard's height, so the scrolling column stays above the
    // keyboard.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(VkTheme.colors.background.page)
            .imePadding()
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScrollable(rememberScrollState())
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This and the weighted spacer below split any leftover height equally, centring the
            // image, header and input block between the top and the logo.
            Spacer(modifier = Modifier.weight(1f))

            Image(
                imageVector = ImageVector.vectorResource(DrawableIds.headerImage),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
            )

            Spacer(Modifier.height(42.dp))

            // The email is formatted into the title string, and the trailing lambda tags header
            // back presses as "button".
            Header(
                state.email,
                isTallScreen
            ) { onBackClick("button") }

            Spacer(modifier = Modifier.height(28.dp))

            InputBlock(
                state,
                focusRequester,
                onCodeChanged,
                onVerifyCode,
                onResendCode,
                onOpenReceiveTypeDialog,
                isTallScreen
            )

            Spacer(Modifier.weight(1f))

            VkIconVector(
                icon = ImageVector.vectorResource(DrawableIds.vkProjectLogo),
                contentDescription = "vk_project",
                color = VkTheme.colors.text.secondary
            )
        }
    }
}

@Composable
private fun Header(
    verificationSubtitle: String,
    isTallScreen: Boolean,
    onBackClick: () -> Unit
) {
    // Back button, centered title and a spacer of the button's size to keep the title centered
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.size(35.dp)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }

        // The title's weight(1f) takes the width left after the 35dp button, the matching 35dp
        // spacer and 8dp of padding on each side. On a 360dp-wide row that leaves 360 - 70 - 16 =
        // 274dp for the text.
        vkText(
            text = stringResource(StringIds.enterEmailCodeTitle, verificationSubtitle),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            color = VkTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            textStyle = VkTheme.typography.title.copy(
                style = VkTheme.typography.title.style.copy(
                    fontSize = if (isTallScreen) {
                        20.sp
                    } else {
                        16.sp
                    }
                )
            )
        )

        Spacer(modifier = Modifier.size(35.dp))
    }
}

/**
 * Holds the code field, resend action, error line, verify button and receive-type button, and
 * gates all of them on the same loading flag.
 */
@Composable
private fun InputBlock(
    state: AddToUserAlbumState,
    focusRequester: FocusRequester,
    onCodeChanged: (String) -> Unit,
    onVerifyCode: () -> Unit,
    onResendCode: () -> Unit,
    onOpenReceiveTypeDialog: () -> Unit,
    isTallScreen: Boolean
) {
    // The flags test only the type of status, so any Sending or Error instance counts whatever it
    // carries. Other status types set neither flag and leave the block in its idle look.
    val isLoading = state.status is AddToUserAlbumEvent.Sending
    val isError = state.status is AddToUserAlbumEvent.Error

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalPalette.current.surface, RoundedCornerShape(12.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The field is disabled while sending, so the code can't change during
                // verification. It receives the same focusRequester that the screen's launch
                // effect focuses.
                OtpInputField(
                    state.code,
                    state.codeLength,
                    enabled = !isLoading,
                    focusRequester = focusRequester,
                    onCodeChanged = onCodeChanged,
                    modifier = Modifier.wrapContentWidth().height(28.dp)
                )

                // Resend needs both the state's permission and no request in flight.
                Button(
                    onClick = onResendCode,
                    modifier = Modifier.wrapContentWidth().height(32.dp),
                    enabled = state.canResend && !isLoading,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = VkTheme.colors.text.primary
                    )
                ) {
                    // Countdown until the code can be resent, or the resend label once it reaches zero
                    val message = if (state.resendTimer == 0L) {
                        // Only a timer of exactly 0 shows the plain resend label. Any other value,
                        // for example 30, is formatted into the countdown string.
                        stringResource(StringIds.resendCode)
                    } else {
                        stringResource(StringIds.resendCodeCountdown, state.resendTimer)
                    }

                    // The footnote size is 13sp on windows at least 540dp tall and 11sp on shorter
                    // ones.
                    Text(
                        text = message,
                        color = VkTheme.colors.text.primary,
                        style = VkTheme.typography.footnote.style.copy(
                            fontSize = (if (isTallScreen) 13 else 11).sp
                        )
                    )
                }
            }

            // The 12dp spacer sits inside the condition, so no gap is left when there is no error.
            if (isError) {
                Spacer(Modifier.height(12.dp))

                // The error colour comes from LocalPalette rather than VkTheme, unlike the other
                // texts.
                Text(
                    text = stringResource(StringIds.codeError),
                    color = LocalPalette.current.error,
                    style = VkTheme.typography.caption.style.copy(
                        fontSize = if (isTallScreen) 14.sp else 12.sp
                    )
                )
            }
        }

        Spacer(Modifier.height(20.dp))

        // Verify is enabled only when canVerify is true and nothing is sending. The disabled
        // container colour gives the button a distinct background while it is blocked.
        Button(
            onClick = onVerifyCode,
            modifier = Modifier.fillMaxWidth().height(64.dp),
            enabled = state.canVerify && !isLoading,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = VkTheme.colors.background.accent,
                contentColor = VkTheme.colors.text.contrast,
                disabledContainerColor = VkTheme.colors.background.disabled,
            )
        ) {
            // During sending the label is swapped for a 24dp spinner, while the fixed 64dp height
            // keeps the layout from shifting.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(24.dp),
                    color = VkTheme.colors.text.contrast
                )
            } else {
                vkText(
                    text = stringResource(StringIds.verifyCode),
                    color = VkTheme.colors.text.contrast,
                    textStyle = VkTheme.typography.button.copy(
                        style = VkTheme.typography.button.style.copy(
                            fontSize = (if (isTallScreen) 16 else 14).sp
                        )
                    )
                )
            }
        }

        Spacer(Modifier.height(12.dp))

        // The receive-type button is blocked only while sending, independent of canVerify and
        // canResend.
        Button(
            onClick = onOpenReceiveTypeDialog,
            enabled = !isLoading,
            colors = ButtonDefaults.textButtonColors(
                contentColor = VkTheme.colors.text.primary
            )
        ) {
            vkText(
                text = stringResource(StringIds.chooseReceiveType),
                color = VkTheme.colors.text.primary,
                textStyle = VkTheme.typography.button.copy(
                    style = VkTheme.typography.button.style.copy(
                        fontSize = (if (isTallScreen) 16 else 14).sp
                    )
                )
            )
        }
    }
}
