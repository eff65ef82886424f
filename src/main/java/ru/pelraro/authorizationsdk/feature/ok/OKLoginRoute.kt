/*
 * Starts the OK sign-in once from a composable and forwards each result emitted on the view
 * model's events to onResult, packed with OKAuthResult.toBundle.
 */
package ru.pelraro.authorizationsdk.feature.ok

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.extensions.findActivity
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.feature.ok.presentation.OKLoginViewModel

@Composable
internal fun OKLoginRoute(
    viewModel: OKLoginViewModel,
    onResult: (String, Bundle?) -> Unit
) {

    val activity = LocalContext.current.findActivity()

    // Keyed on viewModel, so collection restarts only if a different view model is passed in.
    LaunchedEffect(viewModel) {
        viewModel.events.collectLatest { result ->
            onResult("OKAuthResult", OKAuthResult.toBundle(result))
        }
    }

    // Saved across recreation, so a recreated screen sees true and does not start a second
    // sign-in.
    var signInStarted by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        if (signInStarted) return@LaunchedEffect
        signInStarted = true
        // signIn needs an activity; without one, Cancel is emitted on events and reaches onResult
        // through the collector above.
        if (activity != null) {
            viewModel.signIn(activity)
        } else {
            viewModel.events.emit(OKAuthResult.Cancel)
        }
    }
}
