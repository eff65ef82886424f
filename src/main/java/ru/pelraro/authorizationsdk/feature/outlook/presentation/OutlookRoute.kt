/*
 * Connects OutlookViewModel to OutlookScreen. It collects the view model's two loading flows as
 * Compose state and builds the back and authorization callbacks. It also sets the bar colours from
 * the theme background and forwards each result event to the caller as a Bundle under the
 * "OutlookResult" request key.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.collectLatest
import app.throttle.ActionThrottle
import app.ui.theme.ThemeLocals
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

@Composable
internal fun OutlookRoute(
    viewModel: OutlookViewModel,
    onResult: (requestKey: String, Bundle) -> Unit,
) {
    val initLoadingState by viewModel.initialLoading.collectAsState()
    val loadingState by viewModel.isLoading.collectAsState()

    val onBackPressed: () -> Unit = {
        ActionThrottle.throttle {
            viewModel.runInBackground()
        }
    }

    val onAuthClicked: (Context) -> Unit = { ctx ->
        viewModel.zensaBex.openAuthorization(ctx)
    }

    ChangeStatusAndNavBarColor(
        color = ThemeLocals.current.background.toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )

    // Keyed on viewModel, so the effect restarts only when the view model instance changes.
    // resetAuthInProgress runs once before results are collected.
    LaunchedEffect(viewModel) {
        viewModel.resetAuthInProgress()

        // collectLatest cancels handling of an event that is still running if a newer event
        // arrives.
        viewModel.resultEvents.collectLatest {
            onResult.invoke(
                "OutlookResult",
                OutlookResult.toBundle(it)
            )
        }
    }

    OutlookScreen(
        analytics = viewModel.analytics,
        isLoading = loadingState,
        isInitialLoading = initLoadingState,
        delegateState = viewModel.delegateState,
        onBackPressed = onBackPressed,
        onAuthClicked = onAuthClicked,
        urlListener = viewModel
    )
}
