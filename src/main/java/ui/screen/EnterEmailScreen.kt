/*
 * Lays out the e-mail login screen in Compose: a full-screen box painted with the theme's primary
 * background, then a centred column whose weighted inner column fills the height left over, and
 * inside that a box where a toolbar sits over the login form with its logo. The screen keeps no
 * state of its own. Every value and callback goes straight to LoginFormWithLogo, and callbacks the
 * caller leaves out fall back to the no-op functions at the end of the file.
 */
package ui.screen

import auth.ui.login.LoginFormWithLogo
import auth.ui.login.LoginToolbar
import config.EnterEmailConfig
import screen.ViewModelHost
import progress.EnterEmailUiState
import suggestions.EmailSuggestionsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.scrollbar.ScrollBarConfig
import app.scrollbar.scrollbar
import com.vk.core.compose.theme.VkTheme

/**
 * Screen for entering the e-mail address
 */
@Composable
fun EnterEmailScreen(
    logoProvider: ViewModelHost,
    onChangeEmail: (TextFieldValue, Int) -> Unit,
    emailTextFieldController: EmailSuggestionsState,
    progressBarState: EnterEmailUiState,
    loginScreenConfig: EnterEmailConfig,
    logoResId: Int,
    modifier: Modifier = Modifier,
    onToggleChanged: (Boolean) -> Unit = { ignoreToggle(it) },
    onTextChanged: (String) -> Unit = { ignoreText(it) },
    onPrimaryClick : () -> Unit = { onNothing() },
    onSecondaryClick : () -> Unit = { ignoreFirstAction() },
    onTertiaryClick : () -> Unit = { ignoreSecondAction() },
) {
    // The caller's modifier comes first in the chain, so fillMaxSize and the background are
    // applied after anything the caller adds.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                color = VkTheme.colors.background.primary
            )
    ) {
        // Centres its children horizontally; its only child is the weighted column below.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives this column all the height the outer column has left. The scroll
            // state is remembered so it survives recomposition, and the scrollbar uses the theme
            // thumb colour with 4 dp padding on every side.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .scrollbar(
                        state = rememberScrollState(),
                        config = ScrollBarConfig(
                            sliderColor = VkTheme.colors.scrollbar.thumb,
                            contentPadding = PaddingValues(4.dp, 4.dp, 4.dp, 4.dp)
                        )
                    )
            ) {
                // In a Box the toolbar can overlap the form: the toolbar is aligned to the top
                // centre, while the form keeps the default top-start position.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    LoginToolbar(
                        modifier = Modifier.align(Alignment.TopCenter)
                    )
                    // All arguments are passed through unchanged; whether the tertiary action is
                    // shown is read from loginScreenConfig, not from a separate parameter.
                    LoginFormWithLogo(
                        logoProvider = logoProvider,
                        logoResId = logoResId,
                        onChangeEmail = onChangeEmail,
                        emailTextFieldController = emailTextFieldController,
                        progressBarState = progressBarState,
                        loginScreenConfig = loginScreenConfig,
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        onTextChanged = onTextChanged,
                        onPrimaryClick = onPrimaryClick,
                        onToggleChanged = onToggleChanged,
                        onSecondaryClick = onSecondaryClick,
                        showTertiaryAction = loginScreenConfig.showTertiaryAction,
                        onTertiaryClick = onTertiaryClick,
                    )
                }
            }
        }
    }
}

/**
 * No-op defaults for the optional callbacks; each ignores its argument and returns Unit.
 */
private fun ignoreToggle(it: Boolean) = Unit
private fun ignoreText(it: String) = Unit
private fun onNothing() = Unit
private fun ignoreFirstAction() = Unit
private fun ignoreSecondAction() = Unit
