/*
 * Compose entry point for the phone-entry screen. It collects view-model state into
 * EnterPhoneScreen props and wraps back and visibility clicks in ActionThrottle. Each event the
 * view model emits goes to onResult as a bundle under the "EnterPhoneResult" key. The status bar
 * colour is set from the theme palette.
 */
package ru.pelraro.authorizationsdk.feature.enterphone.presentation

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kotlinx.coroutines.flow.collectLatest

import D.g_2
import L1.a_2
import L1.b_2

import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

import app.ui.theme.ThemeLocals
import app.throttle.ActionThrottle

@Composable
internal fun EnterPhoneRoute(
    viewModel: EnterPhoneViewModel, onResult: (String, Bundle) -> Unit, backNavigator: a_2 = g_2.a().a(),
) {
    // Remembered once, so the event collector always calls the same lambda; toBundle creates a
    // fresh bundle for each event.
    val onScreenResult: (EnterPhoneResult) -> Unit = remember {
        { result: EnterPhoneResult ->
            val bundle = EnterPhoneResult.toBundle(result)
            onResult("EnterPhoneResult", bundle)
        }
    }

    // Evaluated only on first composition; the back button stays hidden when backNavigator.a()
    // equals b_2.c.
    val canGoBack = remember { backNavigator.a() != b_2.c }
    val state by viewModel.state.collectAsStateWithLifecycle()

    val backClick: (String) -> Unit = remember(viewModel) {
        { type: String -> ActionThrottle.runThrottled { viewModel.onBackClick(type) } }
    }
    val changeVisibility: () -> Unit = remember(viewModel) {
        { ActionThrottle.runThrottled { viewModel.toggleVisibility() } }
    }

    // Restarts only when the view model changes; collectLatest cancels handling of a previous
    // event if a newer one arrives.
    LaunchedEffect(viewModel) {
        viewModel.events.collectLatest { event ->
            onScreenResult(event)
        }
    }

    ChangeStatusAndNavBarColor(
        color = ThemeLocals.localPalette().current.statusBarColor().toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )

    // Not throttled, unlike the click handlers, so every text change reaches the view model.
    val onPhoneChanged: (TextFieldValue) -> Unit = remember {
        { value: TextFieldValue -> viewModel.onTextFieldChanged(value) }
    }

    EnterPhoneScreen(
        title = state.phone.title(),
        description = state.phone.description(),
        isLoading = state.wait,
        isSendActive = state.sendAvailable,
        isBackVisible = canGoBack,
        errorText = state.error?.message,
        onPhoneChanged = onPhoneChanged,
        backClick = backClick,
        changeVisibility = changeVisibility,
    )
}
