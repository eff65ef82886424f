/*
 * Drives the Google web sign-in screen from its view model. On entering composition it calls
 * signIn. It then launches each intent from intentFlow through an activity-result launcher whose
 * result goes back to onSignInResult. Each item on resultFlow is turned into a Bundle and passed
 * to onResult under "GoogleWebResult". A progress bar shows while loadingState is true.
 */
package ru.pelraro.authorizationsdk.feature.google.web.presentation

import android.os.Bundle

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext

import kotlinx.coroutines.flow.collectLatest

import style.defaultProgressBarStyle

import ru.pelraro.authorizationsdk.feature.google.common.presentation.GoogleResult
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar

@Composable
internal fun GoogleWebAuthRoute(
    viewModel: GoogleWebAuthViewModel,
    onResult: (String, Bundle) -> Unit
) {
    val context = LocalContext.current

    // The launcher must be registered during composition, so it is created here rather than inside
    // the effects.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { viewModel.onSignInResult(it) }
    )
    val loadingState = viewModel.loadingState.collectAsState()
    // The Unit key starts each collector once when the route enters composition and stops it when
    // the route leaves.
    LaunchedEffect(Unit) {
        viewModel.resultFlow.collectLatest { result ->
            onResult(
                "GoogleWebResult",
                GoogleResult.toBundle(result)
            )
        }
    }

    LaunchedEffect(Unit) {
        viewModel.intentFlow.collectLatest { intent ->
            launcher.launch(intent)
        }
    }

    // Leaving composition triggers onDispose, which releases the view model's auth service that
    // signIn started with.
    DisposableEffect(Unit) {
        viewModel.signIn(context)
        onDispose {
            viewModel.disposeAuthService()
        }
    }

    if (loadingState.value) AuthFlowProgressBar(defaultProgressBarStyle(), delayMillis = 5000L)
}
