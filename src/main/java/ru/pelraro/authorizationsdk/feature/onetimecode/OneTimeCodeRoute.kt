/*
 * Composable entry point for the one-time-code screen. It tints the status and navigation bars and
 * wraps each result the view model emits into a bundle tagged "OneTimeCodeResult" for onResult. It
 * then renders OneTimeCodeScreen with loading state, URL, web client and analytics taken from the
 * view model.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.collectLatest
import app.throttle.ActionThrottle
import theme.LocalMailColors
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

@Composable
internal fun OneTimeCodeRoute(
    viewModel: OneTimeCodeViewModel,
    onResult: (String, Bundle) -> Unit
) {
    // Sends close() through ActionThrottle.runThrottled instead of calling it directly.
    fun postOnMainThread(viewModel: OneTimeCodeViewModel) {
        ActionThrottle.runThrottled { viewModel.close() }
    }

    val onClose = { postOnMainThread(viewModel) }

    ChangeStatusAndNavBarColor(
        color = LocalMailColors.current.oneTimeCodeScreenStatusBarColor.toArgb(),
        navBarHelper = viewModel.getStatusNavBarHelper()
    )

    // Keyed on viewModel, so it restarts when a different view model is passed in. Attempts are
    // reset first, and results are then collected until the effect leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.resetAttempts()
        viewModel.getResultFlow().collectLatest {
            onResult("OneTimeCodeResult", OneTimeCodeResult.toBundle(it))
        }
    }

    // When the route leaves composition or viewModel changes, dispose calls viewModel.retry().
    DisposableEffect(viewModel) {
        object : DisposableEffectResult {
            override fun dispose() {
                viewModel.retry()
            }
        }
    }

    OneTimeCodeScreen(
        isLoading = viewModel.getLoadingState(),
        url = viewModel.getWebUrl(),
        webViewClient = viewModel.getWebViewClient(),
        onClose = onClose,
        analytics = viewModel.getAnalytics()
    )
}
