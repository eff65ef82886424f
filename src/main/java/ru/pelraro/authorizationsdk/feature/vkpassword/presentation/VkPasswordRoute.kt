/*
 * Connects the view model to VkPasswordScreen: loading state becomes Compose state, back presses
 * and web view readiness go to the view model, and bar colours come from the theme. Each emitted
 * result is packed with VkPasswordResult.toBundle and passed to onResult under the key
 * VkPasswordResult.
 */
package ru.pelraro.authorizationsdk.feature.vkpassword.presentation

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.collectLatest
import app.ui.theme.ThemeLocals
import app.throttle.runThrottled as throttleAction
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

@Composable
internal fun VkPasswordRoute(
    viewModel: VkPasswordViewModel,
    onResult: (key: String, data: Bundle) -> Unit
) {
    val isLoading by viewModel.isLoading.collectAsState()
    val onBackClick: () -> Unit = { throttleAction { viewModel.onBackClick() } }
    val onWebViewReady = { context: Context ->
        viewModel.onWebViewReady(context)
    }

    ChangeStatusAndNavBarColor(
        color = ThemeLocals.colors.current.statusBar.toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )

    // Keyed on viewModel, so collection starts once per view model instance and restarts only if a
    // different instance is passed.
    LaunchedEffect(viewModel) {
        viewModel.events.collectLatest { event ->
            onResult(
                "VkPasswordResult",
                VkPasswordResult.toBundle(event)
            )
        }
    }

    VkPasswordScreen(
        analytics = viewModel.analytics,
        isLoading = isLoading,
        webViewClient = viewModel.webViewController,
        loadPageDelegate = viewModel,
        onBackClick = onBackClick,
        onWebViewReady = onWebViewReady
    )
}
