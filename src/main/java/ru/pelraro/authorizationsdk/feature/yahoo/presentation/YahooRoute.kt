/*
 * Connects YahooViewModel to YahooScreen. It observes the loading state, sets the status and
 * navigation bar color, and forwards each emitted result to onResult. It also routes back clicks
 * and WebView readiness to the view model.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.collectLatest
import app.throttle.ActionThrottle
import app.ui.theme.ThemeLocals
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

@Composable
internal fun YahooRoute(
    viewModel: YahooViewModel,
    onResult: (requestKey: String, data: Bundle) -> Unit,
) {
    // Reading loading.value below makes the screen recompose whenever isLoading changes.
    val loading = viewModel.isLoading.collectAsState()
    ChangeStatusAndNavBarColor(
        ThemeLocals.colorsLocal().current.color().toArgb(),
        navBarHelper = viewModel.statusNavBarHelper,
    )
    // Keyed on viewModel, so collection starts once per view model instance and restarts only if a
    // different one is passed. Each result is sent under the request key "YahooResult" in a Bundle
    // built by toBundle.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collectLatest { result ->
            onResult(
                "YahooResult",
                YahooResult.toBundle(result),
            )
        }
    }
    YahooScreen(
        analytics = viewModel.analytics,
        webViewClient = viewModel.onGetWebViewClient(),
        isLoading = loading.value,
        onBackClick = {
            launchBack(viewModel)
        },
        onWebViewReady = { ctx ->
            startLogin(viewModel, ctx)
        },
        loadPageDelegate = viewModel,
    )
}

/**
 * Back clicks go through ActionThrottle.runThrottled before they reach onBackClick.
 */
private fun launchBack(viewModel: YahooViewModel) =
        ActionThrottle.runThrottled {
        goBack(viewModel)
        }

private fun goBack(viewModel: YahooViewModel) {
    viewModel.onBackClick()
}

/**
 * The Context is supplied by the screen only once its WebView is ready, so login starts no earlier
 * than that.
 */
private fun startLogin(viewModel: YahooViewModel, ctx: Context) {
    viewModel.onWebViewReady(ctx)
}
