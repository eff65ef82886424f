/*
 * Composable entry point that connects the before-recovery view model to its screen. It reads the
 * blocked email once and forwards every result the view model emits to onResult as a bundle under
 * a fixed key. Close and restore taps go through ActionThrottle before they reach the view model.
 */
package ru.pelraro.authorizationsdk.feature.beforerecovery.presentation

import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

import kotlinx.coroutines.flow.collectLatest

import app.throttle.ActionThrottle

@Composable
fun BeforeRecoveryVKIDRoute(
    viewModel: BeforeRecoveryVKIDViewModel,
    onResult: (key: String, Bundle) -> Unit
) {

    // Keyed on the view model, so the email is read again only when a different instance is
    // passed.
    val blockedEmail = remember(viewModel) { viewModel.blockedEmail }

    // Collection restarts if a new view model instance arrives, and it is cancelled when this
    // composable leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collectLatest {
            onResult(
                "BeforeRecoveryVKIDResult",
                BeforeRecoveryVKIDResult.toBundle(it)
            )
        }
    }

    BeforeRecoveryVKIDScreen(
        blockedEmail = blockedEmail,
        onClose = { onBackClick(viewModel) },
        onRestoreClick = { onRestoreClick(viewModel) },
        enabled = viewModel.isTest
    )
}

private fun onBackClick(model: BeforeRecoveryVKIDViewModel) = ActionThrottle.runThrottled {
    handleBackClick(model)
}

private fun handleBackClick(model: BeforeRecoveryVKIDViewModel) = model.onBackClick()

private fun onRestoreClick(model: BeforeRecoveryVKIDViewModel) = ActionThrottle.runThrottled {
    handleRestoreClick(model)
}

private fun handleRestoreClick(model: BeforeRecoveryVKIDViewModel) = model.onRestoreClick()
