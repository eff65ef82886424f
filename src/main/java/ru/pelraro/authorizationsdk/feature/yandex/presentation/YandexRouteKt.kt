/*
 * Connects YandexViewModel to YandexScreen. It collects the enabled and loading flows as Compose
 * state, sets the status bar color from the theme, and passes view events back to the view model.
 * A launched effect resets progress and then streams each result, packed into a Bundle, to
 * onResult under the key YandexResult.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.toArgb
import app.throttle.ActionThrottle
import app.ui.theme.ThemeLocals
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

@Composable
internal fun YandexRoute(
    viewModel: YandexViewModel,
    onResult: (String, Bundle) -> Unit
) {
    val enabledState = viewModel.enabledState.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    ChangeStatusAndNavBarColor(
        ThemeLocals.localColors.current.statusBar.toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )
    // Keyed on viewModel, the effect restarts only when a different view model arrives.
    // resetInProgress always runs before collection begins.
    LaunchedEffect(viewModel) {
        viewModel.resetInProgress()
        viewModel.collectResult { result ->
            onResult("YandexResult", YandexResult.toBundle(result))
        }
    }
    YandexScreen(
        analytics = viewModel.analytics,
        enabledState = enabledState.value,
        isLoading = isLoading.value,
        viewState = viewModel.viewState,
        onRetryClick = { ActionThrottle.runThrottled {
            // ActionThrottle wraps the retry tap so rapid repeats don't each trigger onBackClick.
            viewModel.onBackClick()
        } },
        onOpenLoginPageClick = { context: Context ->
            viewModel.externalWebViewDelegate.open(context)
        },
        onSyncIntent = viewModel
    )
}
