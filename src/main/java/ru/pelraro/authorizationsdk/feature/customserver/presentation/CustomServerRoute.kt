/*
 * Connects CustomServerViewModel to CustomServerScreen. It forwards each view model result to the
 * caller as a bundle under "CustomServerResult", watches the loading flag in a lifecycle-aware
 * way, and tints the status bar from the theme. Screen events are passed back to the view model.
 * Submit, the IPv6 toggle and reset go through ActionThrottle, while email edits and clearing the
 * server fields call the view model directly.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor
import app.ui.theme.ThemeLocals
import app.throttle.ActionThrottle

@Composable
fun CustomServerRoute(
    viewModel: CustomServerViewModel,
    onResult: (String, Bundle) -> Unit
) {
    // Forward every result from the view model to the caller as a bundle
    LaunchedEffect(viewModel) {
        // LaunchedEffect is keyed on viewModel, so collection restarts when a different view model
        // instance is passed and is cancelled when the route leaves composition.
        viewModel.resultFlow().collectLatest { result ->
            onResult("CustomServerResult", CustomServerResult.toBundle(result))
        }
    }

    // Collection pauses while the lifecycle is below STARTED, and each new value recomposes the
    // screen with the updated loading state.
    val isLoading by viewModel.isLoading().collectAsStateWithLifecycle()

    val statusBarColor = ThemeLocals.colors().current.statusBar()
    // The theme colour is converted to an ARGB int before being passed with the view model's
    // status bar style.
    ChangeStatusAndNavBarColor(
        statusBarColor.toArgb(),
        true,
        viewModel.statusBarStyle()
    )

    val isCollectServerSettings = viewModel.isCollectServerSettings()
    val isSortedServersList = viewModel.isSortedServersList()
    CustomServerScreen(
        enabledMail = viewModel.enabledMail(),
        isIpV6Enabled = isSortedServersList,
        onIpV6ChangeClick = { launchSetFlag(viewModel, it) },
        onBackClick = viewModel.backClickAction(),
        onImapServerInputChange = viewModel,
        onSmtpServerInputChange = viewModel,
        onEmailInputChange = { updateEmailInput(viewModel, it) },
        onEmailValueChange = { updateEmailText(viewModel, it) },
        onClearServerFields = { clearServerFields(viewModel) },
        mailInputState = viewModel.mailInputState(),
        isLoading = isLoading,
        onResetClick = { launchReset(viewModel) },
        onSubmitClick = { launchSubmit(viewModel) },
        isCollectServerSettings = isCollectServerSettings
    )
}

private fun launchSubmit(model: CustomServerViewModel) {
    ActionThrottle.runThrottled { model.onSubmitClick() }
}

private fun launchSetFlag(model: CustomServerViewModel, value: Boolean) {
    ActionThrottle.runThrottled { model.onIpV6Change(value) }
}

private fun launchReset(model: CustomServerViewModel) {
    ActionThrottle.runThrottled { model.onResetClick() }
}

/**
 * Text edits skip the throttle so that every keystroke reaches the view model.
 */
private fun updateEmailInput(model: CustomServerViewModel, email: TextFieldValue) {
    model.onEmailInputChange(email)
}

private fun updateEmailText(model: CustomServerViewModel, email: String) {
    model.onEmailValueChange(email)
}

private fun clearServerFields(model: CustomServerViewModel) {
    model.onClearServerFields()
}
