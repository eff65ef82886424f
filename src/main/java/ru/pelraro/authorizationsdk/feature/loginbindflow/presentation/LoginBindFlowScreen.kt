/*
 * Builds the Compose start screen of the login-binding flow. A full-screen Box holds a back button
 * pinned at the top and, below it, a centered form with a logo, an email field with suggestions,
 * and continue and register buttons. All input state comes from the caller through
 * EmailInputState, EmailSuggestions and the flags, and every user action is passed on through the
 * lambda parameters. The back button's measured height is kept in local state and added to the
 * form's top padding, so the form is laid out again once the button has been measured. While
 * isLoading is true, an indeterminate progress bar is emitted after the Box.
 */
package ru.pelraro.authorizationsdk.feature.loginbindflow.presentation

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import buttons.PrimaryButton
import buttons.SecondaryButton
import app.ui.text2.DividerText
import emailinput.EmailInputState
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.compose.component.textfield.email.EmailSuggestions
import ru.pelraro.compose.component.textfield.email.EmailSuggestionsTextField
import scrollbar.ScrollBarConfig
import scrollbar.verticalScrollbar
import semantics.testTagIf
import app.ui.theme.LocalAuthColors
import uikit.R

/**
 * Space above the form, added on top of the back button's height, and space below the form.
 */
private val ContentVerticalPadding = 32.dp

/**
 * Fixed form width used when isWideLayout is true; otherwise the form fills the available width.
 */
private val WideFormWidth = 416.dp

/**
 * Стартовый экран привязки: ввод логина и действия пользователя.
 */
@Composable
fun LoginBindFlowScreen(
    isEnabled: Boolean,
    @DrawableRes logoRes: Int,
    email: EmailInputState,
    onChangeEmail: (TextFieldValue) -> Unit,
    onChooseSuggest: (String) -> Unit,
    onDismissSuggests: () -> Unit,
    loginSuggestions: EmailSuggestions,
    isLoading: Boolean,
    isWideLayout: Boolean = false,
    emailError: String? = null,
    onClickContinue: () -> Unit,
    onClickRegister: () -> Unit,
    onLongClickLogo: () -> Unit,
    onFinishPressLogo: () -> Unit,
    onLoginFocusChange: (Boolean) -> Unit,
    onBackClick: (source: String) -> Unit,
) {
    // System back reports source "system" and the toolbar arrow reports "toolbar", so the caller
    // can tell the two apart through a single callback.
    BackHandler { onBackClick("system") }

    // Keyed on isWideLayout, so the modifier is rebuilt only when the layout mode changes, not on
    // every recomposition.
    val formColumnModifier = remember(isWideLayout) {
        if (isWideLayout) {
            Modifier.width(WideFormWidth)
        } else {
            Modifier.fillMaxWidth()
        }
    }

    // The same state drives the scrollbar indicator drawn over the Box.
    val scrollState = rememberScrollState()
    // Высота кнопки «назад»: форма начинается под ней
    var backButtonHeight by remember { mutableStateOf(0.dp) }
    // Used to turn the button's measured pixel height into dp before it is stored.
    val density = LocalDensity.current

    // Box stacks its children on top of each other, so the form gets its own top padding to stay
    // clear of the back button; safeDrawingPadding keeps both out from under system bars and
    // cutouts.
    Box(
        modifier = Modifier
            .safeDrawingPadding()
            .fillMaxSize()
            .background(LocalAuthColors.current.background)
            .verticalScrollbar(
                state = scrollState,
                scrollbarConfig = ScrollBarConfig(
                    indicatorColor = LocalAuthColors.current.scrollbar,
                    padding = PaddingValues(4.dp),
                ),
            ),
    ) {
        // onGloballyPositioned rewrites backButtonHeight on each layout pass. The first frame uses
        // 0.dp, so the form starts 32dp from the top and then moves down. For example, a button
        // measured at 48dp gives the form a top padding of 32 + 48 = 80dp.
        LoginBackButton(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 8.dp)
                .onGloballyPositioned { coordinates ->
                    backButtonHeight = with(density) { coordinates.size.height.toDp() }
                },
            onBack = { onBackClick("toolbar") },
        )

        // Padding comes before align, so the offset under the back button is part of the measured
        // size that is centered horizontally at the top.
        LoginFormWithLogo(
            modifier = Modifier
                .padding(top = ContentVerticalPadding + backButtonHeight, bottom = ContentVerticalPadding)
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            formColumnModifier = formColumnModifier,
            isEnabled = isEnabled,
            logoRes = logoRes,
            email = email,
            onChangeEmail = onChangeEmail,
            onChooseSuggest = onChooseSuggest,
            onDismissSuggests = onDismissSuggests,
            loginSuggestions = loginSuggestions,
            emailError = emailError,
            onClickContinue = onClickContinue,
            onClickRegister = onClickRegister,
            onLongClickLogo = onLongClickLogo,
            onFinishPressLogo = onFinishPressLogo,
            onLoginFocusChange = onLoginFocusChange,
        )
    }

    // Indeterminate, with a 5000 ms animation duration; it does not block or disable the form
    // underneath.
    if (isLoading) {
        AuthFlowProgressBar(
            color = LocalAuthColors.current.progress,
            isIndeterminate = true,
            durationMillis = 5000L,
        )
    }
}

/**
 * Stacks continue, an "or" divider, then register. isEnabled is used only as the condition for
 * testTagIf; both onClick handlers are passed through unchanged, so clicks are not gated here.
 */
@Composable
private fun LoginDefaultButtonsLayout(
    onClickContinue: () -> Unit,
    onClickRegister: () -> Unit,
    isEnabled: Boolean,
) {
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .height(44.dp)
            .testTagIf(isEnabled, "LOGIN_CONTINUE_BUTTON"),
        text = stringResource(R.string.login_continue),
        onClick = onClickContinue,
    )
    Spacer(modifier = Modifier.height(8.dp))
    DividerText(modifier = Modifier.padding(horizontal = 20.dp), text = stringResource(R.string.login_or))
    Spacer(modifier = Modifier.height(8.dp))
    SecondaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp)
            .height(44.dp)
            .testTagIf(isEnabled, "LOGIN_REGISTER_BUTTON"),
        text = stringResource(R.string.login_register),
        onClick = onClickRegister,
    )
}

@Composable
private fun LoginFormWithLogo(
    modifier: Modifier,
    formColumnModifier: Modifier,
    isEnabled: Boolean,
    @DrawableRes logoRes: Int,
    email: EmailInputState,
    onChangeEmail: (TextFieldValue) -> Unit,
    onChooseSuggest: (String) -> Unit,
    onDismissSuggests: () -> Unit,
    loginSuggestions: EmailSuggestions,
    emailError: String? = null,
    onClickContinue: () -> Unit,
    onClickRegister: () -> Unit,
    onLongClickLogo: () -> Unit,
    onFinishPressLogo: () -> Unit,
    onLoginFocusChange: (Boolean) -> Unit,
) {
    // Stacks the logo above the card. The caller's modifier supplies the width and the offset from
    // the top.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
    ) {
        // onPress calls onLongClickLogo as soon as the pointer goes down, with no long-press
        // delay. tryAwaitRelease then suspends until the pointer is released or the gesture is
        // cancelled, and onFinishPressLogo runs in either case. Because the key is Unit, the
        // gesture block is not restarted on recomposition and keeps the callbacks captured the
        // first time.
        MailLogo(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .pointerInput(Unit) {
                    // Удержание логотипа: сообщаем о начале нажатия и о его окончании
                    detectTapGestures(
                        onPress = {
                            onLongClickLogo()
                            tryAwaitRelease()
                            onFinishPressLogo()
                        },
                    )
                }
                .padding(bottom = 48.dp)
                .semantics {
                    // Removes the logo node from accessibility, so the content description set in
                    // MailLogo is not announced.
                    hideFromAccessibility()
                },
            logoRes = logoRes,
        )

        // Padding is applied before background, so the 20dp side insets fall outside the rounded
        // surface. In wide mode the card is 416dp including those insets.
        Box(
            modifier = formColumnModifier
                .align(Alignment.CenterHorizontally)
                .wrapContentHeight()
                .padding(horizontal = 20.dp)
                .background(LocalAuthColors.current.surface, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopCenter,
        ) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(top = 12.dp, bottom = 8.dp),
            ) {
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                ) {
                    // Input is capped at 96 characters on one line, and the keyboard shows a Done
                    // action. Suggestion choice and dismissal are passed to the caller rather than
                    // handled here.
                    EmailSuggestionsTextField(
                        email = email,
                        suggestions = loginSuggestions,
                        onValueChange = onChangeEmail,
                        onChooseSuggest = onChooseSuggest,
                        onDismissSuggests = onDismissSuggests,
                        error = emailError,
                        onFocusChange = onLoginFocusChange,
                        maxLength = 96,
                        imeAction = ImeAction.Done,
                        backgroundColor = LocalAuthColors.current.textFieldBackground,
                        label = { Text(text = stringResource(R.string.login_email_hint)) },
                        singleLine = true,
                    )

                    LoginDefaultButtonsLayout(
                        onClickContinue = onClickContinue,
                        onClickRegister = onClickRegister,
                        isEnabled = isEnabled,
                    )
                }
            }
        }
    }
}

@Composable
private fun MailLogo(
    modifier: Modifier,
    @DrawableRes logoRes: Int,
) {
    // vectorResource parses logoRes as a vector drawable, so the resource passed in must be a
    // vector XML, not a bitmap.
    Image(
        imageVector = ImageVector.vectorResource(id = logoRes),
        contentDescription = "App logo",
        modifier = modifier,
    )
}

@Composable
private fun LoginBackButton(modifier: Modifier, onBack: () -> Unit) {
    // The IconButton takes no size here; its height comes from layout and is reported through the
    // onGloballyPositioned modifier the caller passes in.
    IconButton(
        onClick = { onBack() },
        modifier = modifier,
    ) {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }
}
