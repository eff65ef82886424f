/*
 * Shows a centered full-screen progress bar while it starts the view model's launch work with the
 * current context, then forwards each emitted result to onResult as a bundle tagged
 * "RestoreVkResult".
 */
package ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar

@Composable
internal fun RestoreVKRoute(
    viewModel: RestoreVkViewModel,
    onResult: (String, Bundle) -> Unit
) {
    val context = LocalContext.current

    // Keyed on the view model, so recomposition does not rerun onLaunchScreen; only a different
    // view model instance restarts the launch and collection.
    LaunchedEffect(viewModel) {
        viewModel.onLaunchScreen(context)
        viewModel.resultFlow.collectLatest { result ->
            onResult(
                "RestoreVkResult",
                RestoreVkResult.toBundle(result)
            )
        }
    }
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        AuthFlowProgressBar()
    }
}
