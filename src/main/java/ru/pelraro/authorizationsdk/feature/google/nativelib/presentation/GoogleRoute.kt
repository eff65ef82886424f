/*
 * Shows a centered progress bar while the view model drives native Google sign-in: the view model
 * emits intents that this screen launches through two activity-result launchers, gets their
 * results back, and finally emits an outcome that is passed to onResult as a Bundle.
 */
package ru.pelraro.authorizationsdk.feature.google.nativelib.presentation

import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.feature.google.common.presentation.GoogleResult
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar

@Composable
internal fun GoogleAuthRoute(
    viewModel: GoogleViewModel,
    onResult: (requestKey: String, result: Bundle) -> Unit
) {
    // Captured so the sign-in callback can look up the hosting activity when the result arrives.
    val context = LocalContext.current

    // Launches the IntentSenders that come from resolutionFlow, and hands their outcome to
    // onResolutionResult.
    val resolutionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult()
    ) { result -> viewModel.onResolutionResult(result) }

    val signInLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result -> viewModel.onSignInResult(ActivityProvider.findActivity(context), result) }

    // Keyed on Unit, each collector starts once when the screen enters composition and is not
    // restarted on recomposition.
    LaunchedEffect(Unit) {
        viewModel.resultFlow.collectLatest { result ->
            onResult("GoogleNativeResult", GoogleResult.toBundle(result))
        }
    }
    LaunchedEffect(Unit) {
        viewModel.signInIntentFlow.collectLatest { signInLauncher.launch(it) }
    }
    LaunchedEffect(Unit) {
        viewModel.resolutionFlow.collectLatest { resolutionLauncher.launch(it) }
    }

    LaunchedEffect(Unit) { viewModel.startSignIn() }

    // Calls onScreenClosed when this screen leaves composition or the view model instance changes.
    DisposableEffect(viewModel) { onDispose { viewModel.onScreenClosed() } }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        AuthFlowProgressBar()
    }
}
