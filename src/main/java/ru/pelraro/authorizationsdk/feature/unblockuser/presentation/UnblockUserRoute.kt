/*
 * Connects the unblock screen to its view model. It reads the fail URL, web client and analytics
 * callback once, observes the loading flag, and passes each result event to onResult as a bundle
 * under the "UnblockUserResult" key.
 */
package ru.pelraro.authorizationsdk.feature.unblockuser.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import kotlinx.coroutines.flow.collectLatest
import app.util5.runThrottled

@Composable
internal fun UnblockUserRoute(
    viewModel: UnblockUserViewModel,
    onResult: (String, Bundle) -> Unit,
) {
    // Keying remember on viewModel keeps these values across recompositions and reads them again
    // only when a different view model is passed.
    val url = remember(viewModel) { viewModel.failUrl }
    val vkPasswordState = remember(viewModel) { viewModel.vkPasswordFlow }
    val analytics = remember(viewModel) { viewModel.analytics }
    val isLoading = viewModel.isLoading.collectAsState()
    // The collection stops when the composable leaves composition, and restarts when the view
    // model instance changes.
    LaunchedEffect(viewModel) {
        viewModel.events.collectLatest {
            onResult(
                "UnblockUserResult",
                UnblockUserResult.toBundle(it)
            )
        }
    }
    UnblockUserScreen(
        url = url,
        webViewClient = vkPasswordState,
        analytics = analytics,
        isLoading = isLoading,
        onClose = { runThrottled { viewModel.onBackClick() } }
    )
}
