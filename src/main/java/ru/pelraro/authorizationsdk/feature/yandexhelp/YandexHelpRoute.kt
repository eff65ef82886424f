/*
 * Composable entry point for the help screen: it colors the system bars with the theme background,
 * forwards each result the view model emits to onResult as a Bundle, and wires the screen's three
 * clicks to view model calls.
 */
package ru.pelraro.authorizationsdk.feature.yandexhelp

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor
import theme.LocalColorScheme
import app.throttle.ActionThrottle

@Composable
internal fun YandexHelpRoute(
    viewModel: YandexHelpViewModel,
    onResult: (resultKey: String, result: Bundle) -> Unit
) {
    ChangeStatusAndNavBarColor(
        color = LocalColorScheme.current.background.toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )

    // Keyed on the view model, so collection restarts only if a different instance is passed;
    // collectLatest drops handling of an older result once a newer one arrives.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collectLatest {
            onResult("YandexHelpResult", YandexHelpResult.toBundle(it))
        }
    }
    // Each click is passed through the throttle before reaching the view model
    YandexHelpScreen(
        onBackClick = { ActionThrottle.throttle { viewModel.onBackClick() } },
        onGoToLoginClick = { ActionThrottle.throttle { viewModel.onCloseClick() } },
        onGoToInstructionClick = { ActionThrottle.throttle { viewModel.openHelpCenter(it) } }
    )
}
