/*
 * Compose entry point that binds a RestorePasswordViewModel to RestorePasswordScreen. It observes
 * the loading flag and applies the theme's status-bar colour. It forwards each result the view
 * model emits to onResult as a Bundle built by RestorePasswordResult.putResult, under the name
 * "RestorePasswordResult".
 */
package ru.pelraro.authorizationsdk.feature.restorepassword.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.toArgb
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor
import app.ui.theme.ThemeLocals
import app.throttle.ActionThrottle

@Suppress("unused")
@Composable
fun RestorePasswordRoute(
    viewModel: RestorePasswordViewModel,
    onResult: (String, Bundle) -> Unit,
) {
    val loadingState = viewModel.isLoading.collectAsState()

    ChangeStatusAndNavBarColor(
        color = ThemeLocals.localColors().current.statusBarColor.toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )

    // Keyed on the view model, so the reset and the collection start once and restart only when a
    // different view model instance is passed in; loading is reset before results are collected.
    LaunchedEffect(viewModel) {
        viewModel.resetLoadingState()
        viewModel.collectResult { result ->
            onResult.invoke(
                "RestorePasswordResult",
                RestorePasswordResult.putResult(result)
            )
        }
    }

    RestorePasswordScreen(
        showBackIcon = viewModel.isTest,
        analytics = viewModel.analytics,
        log = viewModel.logger,
        isLoading = loadingState,
        webViewProvider = viewModel.router,
        loadPageDelegate = viewModel,
        onBackClick = { webView ->
            ActionThrottle.runThrottled {
                viewModel.onBackPressed(webView)
            }
        },
        onWebViewReady = {
            viewModel.onWebViewReady()
        }
    )
}
