/*
 * Connects the enter-code view model to its Compose screen. The route asks the hosting activity
 * whether the SDK is available and wraps the content in ThemeScaffold. The content collects state
 * with the lifecycle and sends each one-shot event to onResult as a Bundle under a fixed key.
 * Screen callbacks become EnterPhoneCodeAction values passed to handleEvent. Resend, call and
 * way-back clicks go through runThrottled, while code edits and keyboard changes are forwarded
 * directly.
 */
package ru.pelraro.authorizationsdk.feature.phone.entercode.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.vk.core.compose.theme.ThemeScaffold
import auth.entercode.EnterPhoneCodeAction
import app.extensions.findActivity
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.feature.authactivity.AuthReadinessChecker
import ru.pelraro.authorizationsdk.feature.phone.entercode.presentation.ui.EnterPhoneCodeScreen
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor
import app.ui.theme.ThemeLocals
import app.util5.runThrottled

@Composable
fun EnterPhoneCodeRoute(
    viewModel: EnterPhoneCodeViewModel,
    onResult: (requestKey: String, result: Bundle) -> Unit,
) {
    val context = LocalContext.current
    val activity = context.findActivity()
    // Keyed on the view model, so it is recomputed only when the view model changes. It is false
    // when the activity is not an AuthReadinessChecker.
    val isReady = remember(viewModel) {
        (activity as? AuthReadinessChecker)?.isAvailable() ?: false
    }

    ThemeScaffold(
        isSdkAvailable = isReady
    ) {
        EnterPhoneCodeRouteContent(
            viewModel = viewModel,
            onResult = onResult,
        )
    }
}

@Composable
private fun EnterPhoneCodeRouteContent(
    viewModel: EnterPhoneCodeViewModel,
    onResult: (requestKey: String, result: Bundle) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the view model, so recomposition does not restart collection. A new view model
    // cancels the old collector and starts a fresh one.
    LaunchedEffect(viewModel) {
        viewModel.events.collectLatest { event ->
            sendResult(onResult = onResult, result = event)
        }
    }

    ChangeStatusAndNavBarColor(
        color = ThemeLocals.localColors().current.statusBarColor.toArgb(),
        navBarHelper = viewModel.statusNavBarHelper,
    )

    EnterPhoneCodeScreen(
        state = state,
        onCodeChanged = { code -> submitCode(viewModel = viewModel, code = code) },
        onResendClick = { resendCode(viewModel = viewModel) },
        onCallClick = { requestCall(viewModel = viewModel) },
        onKeyboardVisibilityChanged = { isVisible -> toggleSms(viewModel = viewModel, isVisible = isVisible) },
        onYourWayBackClick = { type -> selectType(viewModel = viewModel, type = type) },
    )
}

/**
 * Every event goes out under the same "EnterPhoneCodeResult" key, converted by the companion's
 * toBundle.
 */
private fun sendResult(
    onResult: (requestKey: String, result: Bundle) -> Unit,
    result: EnterPhoneCodeResult,
) {
    onResult(
        "EnterPhoneCodeResult",
        EnterPhoneCodeResult.Companion.toBundle(result)
    )
}


/**
 * Called on each code edit without throttling, so every change reaches the view model.
 */
private fun submitCode(viewModel: EnterPhoneCodeViewModel, code: String) {
    viewModel.handleEvent(
        EnterPhoneCodeAction.CodeChanged(code = code)
    )
}

/**
 * The action runs inside runThrottled rather than being sent directly.
 */
private fun resendCode(viewModel: EnterPhoneCodeViewModel) {
    runThrottled { resendCodeNow(viewModel = viewModel) }
}

private fun resendCodeNow(viewModel: EnterPhoneCodeViewModel) {
    viewModel.handleEvent(
        EnterPhoneCodeAction.SubmitClick
    )
}

private fun requestCall(viewModel: EnterPhoneCodeViewModel) {
    runThrottled { requestCallNow(viewModel = viewModel) }
}

private fun requestCallNow(viewModel: EnterPhoneCodeViewModel) {
    viewModel.handleEvent(
        EnterPhoneCodeAction.ScreenClosed
    )
}

/**
 * Sends each keyboard visibility change straight to the view model, unthrottled.
 */
private fun toggleSms(viewModel: EnterPhoneCodeViewModel, isVisible: Boolean) {
    viewModel.handleEvent(
        EnterPhoneCodeAction.KeyboardVisibilityChanged(isVisible = isVisible)
    )
}

/**
 * The type string from the screen is passed unchanged into the BackClick action, inside
 * runThrottled.
 */
private fun selectType(viewModel: EnterPhoneCodeViewModel, type: String) {
    runThrottled { selectTypeNow(viewModel = viewModel, type = type) }
}

private fun selectTypeNow(viewModel: EnterPhoneCodeViewModel, type: String) {
    viewModel.handleEvent(
        EnterPhoneCodeAction.BackClick(type = type)
    )
}
