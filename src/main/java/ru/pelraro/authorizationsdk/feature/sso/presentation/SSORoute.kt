/*
 * Hosts the SSO screen in Compose. It shows the view model's loading flag, routes back presses and
 * web view readiness to the view model, and forwards every result the view model emits to onResult
 * as a Bundle.
 */
package ru.pelraro.authorizationsdk.feature.sso.presentation

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor
import app.ui.theme.ThemeLocals
import app.throttle.ActionThrottle

@Composable
internal fun SSORoute(
	viewModel: SSOViewModel,
	onResult: (stateKey: String, result: Bundle) -> Unit,
) {
	val state = viewModel.isLoading.collectAsState()
	// Keying remember on viewModel keeps the same lambda across recompositions. The back call is
	// passed through ActionThrottle.throttle.
	val onBackAction: () -> Unit = remember(viewModel) {
		{ ActionThrottle.throttle { viewModel.onBackClick() } }
	}
	val onContextCallback = remember(viewModel) {
		{
			// The Context argument is ignored; only the view model is notified.
			context: Context ->
			viewModel.onWebViewReady()
		}
	}

	ChangeStatusAndNavBarColor(
		color = ThemeLocals.localPalette().current.statusBarColor().toArgb(),
		navBarHelper = viewModel.statusNavBarHelper
	)

	val dataKey = "SSOResult"

	// Restarts only when viewModel changes. It first requests a reload, then collects results
	// until the composable leaves. Each result is packed by toBundle and reported under dataKey;
	// collectLatest cancels handling of an earlier result once a newer one arrives.
	LaunchedEffect(viewModel) {
		with(viewModel) {
			onReloadRequested()
			resultEvents.collectLatest { result ->
				onResult(dataKey, SSOResult.toBundle(result))
			}
		}
	}

	SSOScreen(
		analytics = viewModel.analytics,
		url = viewModel.authorizedUrl,
		isLoading = state.value,
		webViewClient = viewModel.webViewClient,
		isNeedLoadPageAgain = viewModel,
		onBackClick = onBackAction,
		onWebViewReady = onContextCallback
	)
}
