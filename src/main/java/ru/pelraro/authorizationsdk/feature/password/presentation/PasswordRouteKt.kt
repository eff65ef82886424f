/*
 * Connects a PasswordViewModel to PasswordScreen and passes the view model's results back to the
 * host through onResult. Two effects keyed on the view model run side by side. One starts auto
 * sign-in and then forwards each result as a Bundle. The other hides the keyboard on each sign-in
 * event. Screen callbacks call the view model through small helpers, and three of them go through
 * ActionThrottle.
 */
package ru.pelraro.authorizationsdk.feature.password.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import auth.AuthState
import auth.AuthStatus
import app.cloud.config.CloudAuthConfig
import defaults.currentAuthInfo
import ids.AppIds
import kotlinx.coroutines.flow.collectLatest
import app.ui.theme.ThemeLocals
import app.throttle.ActionThrottle
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

@Composable
internal fun PasswordRoute(
    viewModel: PasswordViewModel,
    onResult: (resultKey: String, data: Bundle) -> Unit,
    authState: AuthState = currentAuthInfo().authState
) {
    // Computed once when this composable enters composition, so later auth status changes never
    // flip it; true when the status was anything but INITIAL.
    val restoreFlow: Boolean = remember { authState.status != AuthStatus.INITIAL }

    // autoSignIn runs before collection starts, and both restart only if a different view model
    // instance is passed.
    LaunchedEffect(viewModel) {
        viewModel.autoSignIn()
        viewModel.resultFlow.collectLatest { result ->
            onResult(
                "PasswordResult",
                PasswordResult.toBundle(result)
            )
        }
    }

    // May be null, in which case the collector below does nothing on each event.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Hide the keyboard whenever a sign-in event is emitted
    LaunchedEffect(viewModel) {
        viewModel.signInEvents
            .collect(KeyboardHideCollector(keyboardController))
    }

    ChangeStatusAndNavBarColor(
        color = ThemeLocals.localColors().current.background().toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )

    // Recomputed only when config changes: a CloudConfig instance gives the cloud alias, while
    // MailRoute and every other config give the mail alias.
    val aliasName = remember(viewModel.config) {
        when (viewModel.config) {
            is CloudAuthConfig.CloudConfig -> AppIds.CLOUD_ALIAS
            CloudAuthConfig.MailRoute -> AppIds.MAIL_ALIAS
            else -> AppIds.MAIL_ALIAS
        }
    }

    // Each new value from errorFlow triggers recomposition with the updated message.
    val errorMessage by viewModel.errorFlow.collectAsState()

    PasswordScreen(
        email = viewModel.email,
        aliasName = aliasName,
        password = viewModel.password,
        viewModel = viewModel,
        isSupportRestore = viewModel.isSupportRestore,
        errorMessage = errorMessage,
        onSecondaryButtonClick = { postHandleSecondary(viewModel) },
        isTest = viewModel.isTest,
        restoreFlow = restoreFlow,
        onPasswordVisibilityChange = { setChecked(viewModel, it) },
        resetPassword = { onPasswordEntered(viewModel, it) },
        supportRestore = { postHandleTertiary(viewModel) },
        onResetPasswordClick = { onPrimaryClick(viewModel) },
        onNavigateBack = { postSelectType(viewModel, it) },
        onFocusChange = { setCheckboxChecked(viewModel, it) }
    )
}

/**
 * Back navigation, forgot-password and sign-in go through ActionThrottle.runThrottled. Password
 * text, visibility, focus and the primary click call the view model directly.
 */
private fun postSelectType(viewModel: PasswordViewModel, type: String) {
    ActionThrottle.runThrottled { selectType(viewModel, type) }
}

private fun selectType(viewModel: PasswordViewModel, s: String) {
    viewModel.onBackClick(s)
}

private fun onPasswordEntered(viewModel: PasswordViewModel, pass: String) {
    viewModel.setPassword(pass)
}

/**
 * Only reports tracking to the view model.
 */
private fun onPrimaryClick(viewModel: PasswordViewModel) {
    viewModel.trackScreenShown()
}

private fun postHandleSecondary(viewModel: PasswordViewModel) {
    ActionThrottle.runThrottled { handleSecondary(viewModel) }
}

private fun handleSecondary(viewModel: PasswordViewModel) {
    viewModel.onForgetPasswordClick()
}

private fun postHandleTertiary(viewModel: PasswordViewModel) {
    ActionThrottle.runThrottled { handleTertiary(viewModel) }
}

/**
 * Reached from the screen's supportRestore callback.
 */
private fun handleTertiary(viewModel: PasswordViewModel) {
    viewModel.signIn()
}

private fun setCheckboxChecked(viewModel: PasswordViewModel, z: Boolean) {
    viewModel.trackEmailFocus(z)
}

private fun setChecked(viewModel: PasswordViewModel, z: Boolean) {
    viewModel.trackPasswordVisibility(z)
}
