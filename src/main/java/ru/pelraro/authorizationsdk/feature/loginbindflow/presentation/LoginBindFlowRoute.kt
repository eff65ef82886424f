/*
 * Connects a login-bind view model to LoginBindFlowScreen. For each view model it calls onStart,
 * then passes every emitted result, converted to a Bundle under the key "LoginBindFlowResult", to
 * the caller's onResult. On recomposition it reads loading and error state from the view model's
 * flows. It also wraps the view model's handlers in remembered callbacks and picks an app id from
 * the auth config before rendering the screen.
 */
package ru.pelraro.authorizationsdk.feature.loginbindflow.presentation

import app.ui.theme.LocalAppColors
import D.currentWindowInfo
import L1.AddToUserAlbumEffect
import L1.AddToUserAlbumEvent
import app.cloud.config.CloudAuthConfig
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.collectLatest
import pn.AppIds
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor
import app.throttle.runThrottled

/**
 * Подключает ViewModel и обработку effect('ов').
 * Представляет собой ViewModel-связанную оболочку поверх [LoginBindFlowScreen]:
 * управляет состоянием, обрабатывает effect'ы, передаёт данные и callback'и в UI.
 */
@Composable
internal fun LoginBindFlowRoute(
    viewModel: LoginBindFlowViewModel,
    onResult: ((key: String, bundle: Bundle) -> Unit),
    effect: AddToUserAlbumEffect = currentWindowInfo().effect,
) {
    // Keyed on viewModel, so onStart runs once per instance and collection restarts when another
    // instance is passed; leaving composition cancels it.
    LaunchedEffect(viewModel) {
        viewModel.onStart()
        // collectLatest suspends for the effect's lifetime, so any code after it here would never
        // run; onStart must come before it.
        viewModel.results().collectLatest { result ->
            onResult(
                "LoginBindFlowResult",
                LoginBindFlowResult.BundleSerializer.toBundle(result),
            )
        }
    }
    val colors = LocalAppColors.current
    ChangeStatusAndNavBarColor(
        color = colors.statusBarBackground.toArgb(),
        isLightNavBar = viewModel.isLightNavBar(),
    )
    // Remembered without keys, so the effect type is read only once and later changes don't toggle
    // edge-to-edge.
    val enableEdgeToEdge = remember { effect.type != AddToUserAlbumEvent.DEFAULT }
    // Holds isLoading despite its name; it reaches the screen as isConfirmEntered, and collection
    // pauses while the lifecycle is below STARTED.
    val loginEntered = viewModel.isLoading.collectAsStateWithLifecycle()
    val loginError = viewModel.errorMessage.collectAsStateWithLifecycle()
    // Code submission, confirmation and resend are throttled against repeated taps
    val onSubmitCode = remember(viewModel) { { it: String -> runThrottled { viewModel.onSubmitCode(it) } } }
    val confirmAction = remember(viewModel) { { runThrottled { viewModel.onConfirmClick() } } }
    val resendAction = remember(viewModel) { { runThrottled { viewModel.onResendClick() } } }
    // Keyed on viewModel so callback identity stays stable across recompositions; back and close
    // are not throttled.
    val cancelBinding = remember(viewModel) { { viewModel.onBackToUsePhoneClick() } }
    val closeScreen = remember(viewModel) { { viewModel.onCloseClick() } }
    val onEmailChanged = remember(viewModel) { { email: String -> viewModel.onEmailChanged(email) } }
    val onUserAgreementAccepted = remember(viewModel) {
        { accepted: Boolean -> viewModel.onUserAgreementAccepted(accepted) }
    }
    val resetFlow = remember(viewModel) { { viewModel.resetFlow() } }
    val onInputChanged = remember(viewModel) { { it: TextFieldValue -> viewModel.onInputChanged(it) } }
    // A CloudConfig of any kind maps to AppIds.cloud; MailIdConfig and every other config map to
    // AppIds.mailId.
    val appId = remember(viewModel.authConfig()) {
        when (viewModel.authConfig()) {
            is CloudAuthConfig.CloudConfig -> AppIds.cloud
            CloudAuthConfig.MailIdConfig -> AppIds.mailId
            else -> AppIds.mailId
        }
    }
    // Read as a plain call, so it updates only when something else triggers recomposition.
    val loginInputState = viewModel.isLoginInputEnabled()
    val errorMessage = loginError.value
    LoginBindFlowScreen(
        loginInputState = loginInputState,
        appId = appId,
        viewModel = viewModel,
        onInputChanged = onInputChanged,
        onEmailChanged = onEmailChanged,
        resetFlow = resetFlow,
        flowState = viewModel.flowState(),
        isConfirmEntered = loginEntered.value,
        enableEdgeToEdge = enableEdgeToEdge,
        errorMessage = errorMessage,
        onConfirmClick = confirmAction,
        onResendClick = resendAction,
        onBackToUsePhoneClick = cancelBinding,
        onCloseClick = closeScreen,
        onUserAgreementAccepted = onUserAgreementAccepted,
        onSubmitCode = onSubmitCode,
    )
}
