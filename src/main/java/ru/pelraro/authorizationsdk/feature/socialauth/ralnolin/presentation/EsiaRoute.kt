package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.collectLatest
import app.throttle.ActionThrottle
import app.ui.theme.ThemeLocals
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.RalnoLinResult
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

@Composable
internal fun EsiaRoute(
    viewModel: EsiaViewModel,
    onResult: (requestKey: String, data: Bundle) -> Unit
) {
    // isLoading.value is read when calling RalnoLin, so each loading change recomposes this
    // route.
    val isLoading = viewModel.isLoading().collectAsState()

    ChangeStatusAndNavBarColor(
        color = ThemeLocals.localColors().current.statusBarColor().toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )

    // Forward every screen result to the caller as a bundle
    LaunchedEffect(viewModel) {
        // Keyed on viewModel, so a new view model instance restarts collection. Every result
        // reaches the caller with the fixed request key "RalnoLinResult".
        viewModel.resultFlow.collectLatest { result ->
            onResult("RalnoLinResult", RalnoLinResult.toBundle(result))
        }
    }

    // Only onBackClick goes through ActionThrottle.runThrottled; the other callbacks call the
    // view model directly.
    RalnoLin(
        showProgress = isLoading.value,
        onUpdateDialogShow = { viewModel.trackCancel() },
        onUpdateWebViewDialogPositiveButtonClk = { viewModel.trackDismiss() },
        onUpdateWebViewDialogNegativeButtonClk = { viewModel.trackRetry() },
        onWebViewReady = { viewModel.onWebViewReady() },
        onBackClick = { ActionThrottle.runThrottled { viewModel.onBackClick() } },
        webProvider = viewModel
    )
}
