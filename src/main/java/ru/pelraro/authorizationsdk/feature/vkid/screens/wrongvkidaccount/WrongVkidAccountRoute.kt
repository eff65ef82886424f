/*
 * Connects the view model to the screen. Each emitted result is forwarded to the caller as a
 * Bundle under the "WrongVkidAccountResult" key, and the email and dismiss handler are passed
 * down.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.wrongvkidaccount

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.collectLatest
import app.throttle.ActionThrottle

@Composable
fun WrongVkidAccountRoute(
    viewModel: WrongVkidAccountViewModel,
    onResult: (String, Bundle) -> Unit
) {
    // Keyed on the view model, so collection restarts only when a different instance is passed.
    LaunchedEffect(key1 = viewModel) {
        viewModel.events.collectLatest {
            onResult("WrongVkidAccountResult", WrongVkidAccountResult.toBundle(it))
        }
    }

    // isTest is passed as isOldUserDeleted, and dismiss requests go through
    // ActionThrottle.perform.
    WrongVkidAccountScreen(
        userEmail = viewModel.userEmail,
        onDismissRequest = { ActionThrottle.perform { viewModel.dismiss() } },
        isOldUserDeleted = viewModel.isTest
    )
}
