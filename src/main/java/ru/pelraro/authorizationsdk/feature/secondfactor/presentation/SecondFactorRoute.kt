/*
 * Binds the second-factor view model to its screen inside composition. It colors the system bars,
 * then, once per model instance, calls onStart and forwards each collected result under the key
 * "SecondStepResult". A disposer is registered for teardown, and the screen receives state, theme
 * and captcha mode read from the model, plus a back handler routed through ActionThrottle.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.toArgb
import app.throttle.ActionThrottle
import app.ui.theme.ThemeLocals
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

@Composable
internal fun SecondFactorRoute(
    viewModel: SecondStepViewModel,
    onResult: (String, Bundle) -> Unit
) {
    ChangeStatusAndNavBarColor(
        color = ThemeLocals.current.background().toArgb(),
        statusBarColor = viewModel.statusBarColor()
    )

    // Keyed on viewModel, so a new instance cancels the running collection and reruns onStart.
    LaunchedEffect(viewModel) {
        viewModel.onStart()
        // Forwards every result of the second step to the caller as a bundle
        viewModel.collectResults {
            onResult(
                "SecondStepResult",
                SecondStepResult.toBundle(it)
            )
        }
    }

    // Teardown runs when the route leaves composition or when viewModel changes.
    DisposableEffect(viewModel) {
        ViewModelDisposer(viewModel)
    }

    val state = viewModel.state()
    val useDarkTheme = viewModel.useDarkTheme()
    val isWebCaptcha = viewModel.config().isWebCaptcha()

    SecondFactorScreen(
        state = state,
        timerView = viewModel.timerView(),
        useDarkTheme = useDarkTheme,
        statusBarColor = viewModel.screenStatusBarColor(),
        viewModel = viewModel,
        isWebCaptcha = isWebCaptcha,
        onBackClick = {
            ActionThrottle.runThrottled { viewModel.onBackClick() }
        },
        bindContext = { context ->
            viewModel.bindContext(context)
        }
    )
}
