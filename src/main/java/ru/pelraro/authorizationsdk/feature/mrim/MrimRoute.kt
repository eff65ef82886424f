/*
 * Connects a dialog view model to its screen. Two effects keyed on the view model collect its
 * flows: each result is turned into a bundle and passed to onResult under a fixed key, and each
 * message is shown as a long toast. Dismiss and confirm clicks pass through ActionThrottle before
 * they reach the view model.
 */
package ru.pelraro.authorizationsdk.feature.mrim

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.collectLatest
import app.throttle.ActionThrottle

@Composable
internal fun MrimRoute(viewModel: MrimDialogViewModel, onResult: (String, Bundle) -> Unit) {
    val context = LocalContext.current

    LaunchedEffect(viewModel) {
        // collectLatest drops the handling of a value when a newer one arrives, and the effect
        // restarts when a different view model is passed.
        viewModel.resultFlow.collectLatest { result ->
            onResult("MrimDialogResult", MrimDialogResult.toBundle(result))
        }
    }

    LaunchedEffect(viewModel) {
        viewModel.messageFlow.collectLatest { message ->
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    MrimScreen(
        viewModel.email,
        { onDismissClick(viewModel) },
        { onConfirmClick(viewModel, context) },
        viewModel.isTest
    )
}

private fun onDismissClick(model: MrimDialogViewModel) {

    ActionThrottle.runThrottled {
        dismissModel(model)
    }
}

private fun dismissModel(model: MrimDialogViewModel) {
    model.onDismissClick()
}

private fun onConfirmClick(model: MrimDialogViewModel, context: Context) {

    ActionThrottle.runThrottled {
        confirmModel(model, context)
    }
}

private fun confirmModel(model: MrimDialogViewModel, context: Context) {
    // Confirm maps to the view model's unblock action, which needs the composition's Context.
    model.onUnblockClick(context)
}
