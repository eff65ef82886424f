/*
 * Connects the enter-email view model to the screen composable. It sets the status and navigation
 * bar colour from the theme, reads the view model's UI state, and passes each screen event to a
 * view model method. Continue and back clicks go through ClickThrottle.runThrottled.
 */
package com.vk.mail.auth.impl.feature.entermail.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.vk.core.compose.theme.VkTheme
import com.vk.mail.auth.impl.uikit.compose.statusbar.ChangeStatusAndNavBarColor
import ui.screen.EnterEmailScreen
import app.util5.ClickThrottle

@Composable
fun EnterEmailRoute(
    viewModel: EnterEmailBindViewModel,
    modifier: Modifier = Modifier
) {
    // The theme colour is converted to an ARGB int and applied through the view model's
    // statusNavBarHelper.
    ChangeStatusAndNavBarColor(
        color = VkTheme.colors.background.statusBar.toArgb(),
        viewModel.statusNavBarHelper,
    )


    // collectAsStateWithLifecycle gathers state only while the lifecycle is at least STARTED, so
    // updates pause in the background and each new value recomposes this route.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value

    EnterEmailScreen(
        viewModel = viewModel,
        onEmailChanged = viewModel::onChangeEmail,
        emailSuggestionsState = viewModel.emailSuggestionsState,
        uiState = uiState,
        loginScreenConfig = viewModel.loginScreenConfig,
        titleRes = viewModel.titleRes,
        modifier = modifier,
        onEmailFocus = viewModel::onFocusChanged,
        onSuggestionClick = {
            viewModel.onSuggestionPicked(it)
        },
        onClickClearSuggestions = viewModel::clearSuggestions,
        onClickContinue = { ClickThrottle.runThrottled { viewModel.onClickContinue() } },
        onBackClick = { ClickThrottle.runThrottled { viewModel.onCancel() } },
    )
}
