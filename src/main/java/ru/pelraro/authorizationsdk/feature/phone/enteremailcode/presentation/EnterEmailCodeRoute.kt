/*
 * Connects the email-code view model to its screen inside a themed scaffold. UI state is collected
 * with lifecycle awareness and passed to the screen. Each view model event becomes a bundle and is
 * handed to onResult under a fixed key. User input is sent back as AddToUserAlbumEffect values
 * through viewModel.onEvent.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.extensions.findActivity
import app.throttle.ActionThrottle
import app.ui.theme.ThemeLocals
import com.vk.core.compose.theme.ThemeScaffold
import eq.AddToUserAlbumEffect
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.feature.authactivity.AuthReadinessChecker
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation.ui.EnterEmailCodeScreen
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

@Composable
internal fun EnterEmailCodeRoute(
    viewModel: EnterEmailCodeViewModel,
    onResult: (String, Bundle) -> Unit,
) {
    val activity = LocalContext.current.findActivity()
    // Evaluated once per view model instance and not on recomposition. It is false when the
    // context has no activity or the activity is not an AuthReadinessChecker.
    val isAuthActivityReady = remember(viewModel) {
        (activity as? AuthReadinessChecker)?.isAvailable() ?: false
    }

    ThemeScaffold(isReady = isAuthActivityReady) {
        val state by viewModel.uiState.collectAsStateWithLifecycle()

        // Keyed on viewModel, so collection restarts only if a different view model is supplied.
        // Each event is converted with EnterEmailCodeResult.toBundle.
        LaunchedEffect(viewModel) {
            viewModel.events.collectLatest { result ->
                onResult(
                    "EnterEmailCodeResult",
                    EnterEmailCodeResult.toBundle(result),
                )
            }
        }

        ChangeStatusAndNavBarColor(
            navBarHelper = viewModel.statusNavBarHelper,
            color = ThemeLocals.localColors.current.statusBarColor.toArgb(),
        )

        // Code input and checkbox changes reach onEvent directly. Resend, back, close and
        // input-change go through ActionThrottle.runThrottled.
        EnterEmailCodeScreen(
            state = state,
            onCodeInput = { viewModel.onEvent(AddToUserAlbumEffect.CodeInput(it)) },
            onResendClicked = { ActionThrottle.runThrottled { viewModel.onEvent(AddToUserAlbumEffect.ResendClick) } },
            onBackClicked = { ActionThrottle.runThrottled { viewModel.onEvent(AddToUserAlbumEffect.Back) } },
            onCloseClicked = { ActionThrottle.runThrottled { viewModel.onEvent(AddToUserAlbumEffect.Close) } },
            onCheckedChange = { viewModel.onEvent(AddToUserAlbumEffect.CheckedChange(it)) },
            onInputChange = { ActionThrottle.runThrottled { viewModel.onEvent(AddToUserAlbumEffect.InputChange(it)) } },
        )
    }
}
