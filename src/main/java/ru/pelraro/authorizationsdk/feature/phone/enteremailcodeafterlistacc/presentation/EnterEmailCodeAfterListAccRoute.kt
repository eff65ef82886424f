/*
 * Connects the view model to the email-code screen. It checks once whether the host activity
 * reports itself available and wraps the content in a themed scaffold. It collects screen state
 * with lifecycle awareness and forwards each one-off event to onResult as a bundle under a fixed
 * key. It also sets the bar colours and turns screen callbacks into view-model actions.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.vk.core.compose.theme.ThemeScaffold
import app.auth.emailcode.EnterCodeAction
import app.extensions.findActivity
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.feature.authactivity.AuthReadinessChecker
import ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation.ui.EnterEmailCodeAfterListAccScreen
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor
import theme.LocalThemeColors
import app.util5.runThrottled

@Composable
internal fun EnterEmailCodeAfterListAccRoute(
    viewModel: EnterEmailCodeAfterListAccViewModel,
    onResult: (String, Bundle) -> Unit,
) {
    val activity = LocalContext.current.findActivity()
    // Keyed on viewModel, so the check runs again only when a different view model arrives. A
    // missing activity, or one that is not an AuthReadinessChecker, gives false.
    val isAvailable = remember(viewModel) {
        (activity as? AuthReadinessChecker)?.isAvailable() == true
    }

    ThemeScaffold(isAvailable = isAvailable) {
        // Collection pauses while the lifecycle is below STARTED, so the screen keeps the last
        // value it received.
        val state = viewModel.stateFlow.collectAsStateWithLifecycle()

        // Keyed on viewModel, so this collector starts again only for a new view model.
        // collectLatest cancels a handler that is still running when the next event comes.
        LaunchedEffect(viewModel) {
            viewModel.events.collectLatest { event ->
                onResult(
                    "EnterEmailCodeAfterListAccResult",
                    EnterEmailCodeAfterListAccResult.ResultBundler.toBundle(event)
                )
            }
        }

        // The second parameter is left at its default value
        ChangeStatusAndNavBarColor(
            LocalThemeColors.current.background.toArgb(),
            navBarHelper = viewModel.statusNavBarHelper,
        )

        // Code and keyboard-visibility changes go straight to the view model. The other callbacks
        // pass through runThrottled first.
        EnterEmailCodeAfterListAccScreen(
            state = state.value,
            onSubmitCode = { viewModel.onEvent(EnterCodeAction.CodeChanged(it)) },
            onResend = { runThrottled { viewModel.onEvent(EnterCodeAction.VerifyCode) } },
            onSkip = { runThrottled { viewModel.onEvent(EnterCodeAction.OpenNotReceivedCodeDialog) } },
            onHelp = { runThrottled { viewModel.onEvent(EnterCodeAction.AnotherAccount) } },
            onGetCode = { viewModel.onEvent(EnterCodeAction.KeyboardVisibilityChanged(it)) },
            onEmailEntered = { runThrottled { viewModel.onEvent(EnterCodeAction.BackClick(it)) } },
        )
    }
}
