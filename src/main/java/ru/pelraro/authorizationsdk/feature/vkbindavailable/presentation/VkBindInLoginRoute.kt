/*
 * Compose entry point that connects VkBindInLoginViewModel to vkBindInLoginScreen. Click lambdas
 * are wrapped in ActionThrottle and remembered once. The avatar flow is collected as state, and
 * each value from the view model's result flow goes to onResult as a bundle under one fixed key.
 * Show and hide analytics are tied to the route entering and leaving composition.
 */
package ru.pelraro.authorizationsdk.feature.vkbindavailable.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor
import app.ui.theme.ThemeLocals
import app.throttle.ActionThrottle

@Composable
fun VkBindInLoginRoute(viewModel: VkBindInLoginViewModel, onResult: (key: String, value: Bundle) -> Unit) {
    // remember with no keys keeps the same lambda instances across recompositions, so the screen
    // gets stable callbacks; each lambda keeps the viewModel seen on first composition.
    val onBackClick: () -> Unit = remember { { ActionThrottle.throttle { viewModel.onBackClick() } } }
    val onBindClick: () -> Unit = remember { { ActionThrottle.throttle { viewModel.onBindClick() } } }
    val onLoginWithAnotherClick: () -> Unit = remember {
        { ActionThrottle.throttle { viewModel.onLoginWithAnotherWay() } }
    }
    val avatarUrl = viewModel.avatarFlow.collectAsState()

    ChangeStatusAndNavBarColor(
        color = ThemeLocals.localColors().current.statusBarColor().toArgb(),
        navBarHelper = viewModel.statusNavBarHelper,
    )

    // Keyed on viewModel, so collection restarts only if a different view model instance is passed
    // in.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collectLatest {
            onResult("VkBindInLoginResult", VkBindInLoginResult.toBundle(it))
        }
    }
    // Keyed on Unit, so onScreenShown runs once per entry into composition and onScreenHidden runs
    // once on leaving, even if viewModel changes meanwhile.
    DisposableEffect(Unit) {
        viewModel.onScreenShown()
        onDispose {
            viewModel.onScreenHidden()
        }
    }

    vkBindInLoginScreen(
        isTest =  viewModel.isTest,
        avatarUrl = avatarUrl,
        name = viewModel.vkBindLogin,
        isBackBtnVisible = viewModel.config.isBackBtnVisible,
        isSecondaryBtnVisible = viewModel.config.isSecondaryBtnVisible,
        isResetPasswordWarningVisible = viewModel.config.isResetPasswordWarningVisible,
        onBackClick = onBackClick,
        onBindClick = onBindClick,
        onLoginWithAnotherClick = onLoginWithAnotherClick,
    )
}
