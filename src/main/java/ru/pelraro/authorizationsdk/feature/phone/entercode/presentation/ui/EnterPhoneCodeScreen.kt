/*
 * Renders the phone-code entry screen: a scrollable column that vertically centres a logo, a
 * header row with a back button and title, and a card holding the code field, an optional error
 * caption, a verify button and a resend button. All data comes from EnterPhoneCodeState, and every
 * user action goes out through the callbacks. The only local state is a remembered scroll state
 * and a FocusRequester, which is created here, passed down to OtpInputField and focused once on
 * entry. The request status drives the card: Dismissed locks input and both buttons and shows a
 * spinner, while Error shows the error caption.
 */
package ru.pelraro.authorizationsdk.feature.phone.entercode.presentation.ui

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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import auth.entercode.EnterPhoneCodeOutcome
import auth.entercode.EnterPhoneCodeState

import resources.R

import scrollbar.verticalScrollbar

import app.ui.theme.LocalAppColors

import com.vk.core.compose.component.VkText
import com.vk.core.compose.theme.VkTheme

import ru.pelraro.authorizationsdk.feature.phone.entercode.domain.model.CodeReceiveType

@Composable
fun EnterPhoneCodeScreen(
    state: EnterPhoneCodeState,
    onCodeChanged: (String) -> Unit,
    onVerifyCode: () -> Unit,
    onOpenReceiveTypeDialog: () -> Unit,
    onKeyboardVisibilityChanged: (Boolean) -> Unit,
    onBackClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The system back gesture reports "system" and the header back button reports "button" through
    // the same onBackClick, so the caller can tell the two sources apart.
    BackHandler(onBack = { onBackClick("system") })

    // Window container height picks the font sizes used below. For example, a 600dp-tall window
    // gives a 20sp header, 14sp error and 16sp resend text, while a 480dp window gives 16sp, 12sp
    // and 14sp.
    val isTallScreen = LocalWindowInfo.current.containerDpSize.height >= 540.dp
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition.
    // It focuses the element holding focusRequester inside InputBlock, then reports true to
    // onKeyboardVisibilityChanged.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        onKeyboardVisibilityChanged(true)
    }

    // imePadding insets the box by the keyboard height, so the centred content is pushed above an
    // open keyboard rather than hidden behind it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
            .imePadding(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScrollbar(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Paired with the equal-weight spacer at the end of the column, this splits the
            // leftover height in half so the logo, header and card sit vertically centred.
            Spacer(modifier = Modifier.weight(1f))

            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.cloud_logo),
                contentDescription = "Cloud logo",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            )
            Spacer(modifier = Modifier.height(42.dp))
            HeaderRow(
                state = state,
                isTallScreen = isTallScreen,
                onBackClick = { onBackClick("button") },
            )
            Spacer(modifier = Modifier.height(40.dp))
            InputBlock(
                state = state,
                isTallScreen = isTallScreen,
                focusRequester = focusRequester,
                onCodeChanged = onCodeChanged,
                onVerifyCode = onVerifyCode,
                onOpenReceiveTypeDialog = onOpenReceiveTypeDialog,
            )

            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
private fun HeaderRow(
    state: EnterPhoneCodeState,
    isTallScreen: Boolean,
    onBackClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 35dp button size is matched by the trailing spacer in this row. That keeps the
        // weighted title centred across the full row width.
        IconButton(onClick = onBackClick, modifier = Modifier.size(35.dp)) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_back),
                contentDescription = "Back",
                tint = VkTheme.colors.text.primary,
                modifier = Modifier.size(24.dp),
            )
        }

        // weight(1f) gives the title all width left between the 35dp button and the 35dp spacer,
        // so long headers wrap there instead of pushing either side out.
        VkText(
            text = headerText(state.receiveType, state.codeLength),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            style = VkTheme.typography.headline.copy(
                textStyle = VkTheme.typography.headline.textStyle.copy(
                    fontSize = if (isTallScreen) 20.sp else 16.sp,
                ),
            ),
            color = VkTheme.colors.text.primary,
            textAlign = TextAlign.Center,
        )

        // Invisible counterweight to the back button; without it, SpaceBetween and the title's
        // weight would place the centred title off-centre to the right.
        Spacer(modifier = Modifier.size(35.dp))
    }
}

@Composable
private fun InputBlock(
    state: EnterPhoneCodeState,
    isTallScreen: Boolean,
    focusRequester: FocusRequester,
    onCodeChanged: (String) -> Unit,
    onVerifyCode: () -> Unit,
    onOpenReceiveTypeDialog: () -> Unit,
) {
    // While this status is set, input and buttons are locked and the verify button shows progress
    val isDisabled = state.requestStatus is EnterPhoneCodeOutcome.Dismissed
    // Only an Error status shows the caption; any other non-Dismissed status leaves the card in
    // its normal enabled layout.
    val isError = state.requestStatus is EnterPhoneCodeOutcome.Error
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = VkTheme.colors.background.secondary,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(26.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The field is disabled while the status is Dismissed, so typing cannot change the
            // code during that state.
            OtpInputField(
                code = state.code,
                codeLength = state.codeLength,
                enabled = !isDisabled,
                focusRequester = focusRequester,
                onCodeChanged = onCodeChanged,
                modifier = Modifier
                    .wrapContentWidth()
                    .height(28.dp),
            )
        }
        // The error branch adds 24dp of spacers plus the caption height, against 28dp without an
        // error. The verify button therefore moves down by the caption height minus 4dp when an
        // error appears.
        if (isError) {
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.enter_code_error),
                color = LocalAppColors.current.textError,
                style = VkTheme.typography.caption.textStyle.copy(
                    fontSize = if (isTallScreen) 14.sp else 12.sp,
                ),
            )
            Spacer(modifier = Modifier.height(12.dp))
        } else {
            Spacer(modifier = Modifier.height(28.dp))
        }

        // Submitting needs both state.canSubmit and an unlocked status. The disabled colours keep
        // the contrast text colour, so only the container changes when the button is disabled.
        Button(
            onClick = onVerifyCode,
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            enabled = state.canSubmit && !isDisabled,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = VkTheme.colors.background.accent(),
                contentColor = VkTheme.colors.text.contrast,
                disabledContainerColor = VkTheme.colors.background.accentDisabled,
                disabledContentColor = VkTheme.colors.text.contrast,
            ),
        ) {
            // While locked, the spinner replaces the label inside the fixed 64dp button, so the
            // button height does not change.
            if (isDisabled) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = VkTheme.colors.text.contrast,
                    strokeWidth = 2.dp,
                )
            } else {
                VkText(
                    text = stringResource(R.string.enter_code_confirm),
                    color = VkTheme.colors.text.contrast,
                    style = VkTheme.typography.button,
                    maxLines = 1,
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Tapping this button does not resend directly; it only asks the caller to open the
        // receive-type dialog. It uses the same lock rule as verify, but is gated on canResend
        // instead of canSubmit.
        Button(
            onClick = onOpenReceiveTypeDialog,
            enabled = state.canResend && !isDisabled,
            modifier = Modifier.height(42.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.textButtonColors(
                contentColor = VkTheme.colors.text.primary,
                disabledContentColor = VkTheme.colors.text.secondary,
            ),
        ) {
            // The explicit text colour repeats the button's enabled condition. It is needed
            // because setting color here overrides the button's disabled content colour, turning
            // the label tertiary whenever resending is unavailable.
            VkText(
                text = resendText(state),
                style = VkTheme.typography.link.copy(
                    textStyle = VkTheme.typography.link.textStyle.copy(
                        fontSize = if (isTallScreen) 16.sp else 14.sp,
                    ),
                ),
                modifier = Modifier.wrapContentSize(),
                color = if (state.canResend && !isDisabled) {
                    VkTheme.colors.text.primary
                } else {
                    VkTheme.colors.text.tertiary
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Only CALL uses the formatted header that takes the code length as an argument, for example
 * length 4. Every other receive type falls to one fixed header string.
 */
@Composable
private fun headerText(type: CodeReceiveType, length: Int): String {
    return when (type) {
        CodeReceiveType.CALL -> stringResource(R.string.enter_code_call_header, length)
        else -> stringResource(R.string.enter_code_header)
    }
}

/**
 * Takes the whole state but reads only receiveType. CALL gets its own resend label, and all other
 * types share the generic one.
 */
@Composable
private fun resendText(state: EnterPhoneCodeState): String {
    return when (state.receiveType) {
        CodeReceiveType.CALL -> stringResource(R.string.enter_code_resend_call)
        else -> stringResource(R.string.enter_code_resend)
    }
}
