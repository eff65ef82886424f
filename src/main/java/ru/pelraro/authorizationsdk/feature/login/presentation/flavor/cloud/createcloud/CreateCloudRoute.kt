/*
 * Connects the view model to the screen and turns its one-off events into results for the caller.
 * Events from eventFlow are mapped onto CreateCloudResult variants, packed into a Bundle and
 * passed to onResult with the tag "CreateCloudResult"; any other event is ignored. The state flow
 * drives the screen. A local flag decides whether the error dialog shows: it is set when an error
 * appears and cleared when the dialog is dismissed.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.CloudLoginResult

@Composable
internal fun CreateCloudRoute(
    onResult: (String, Bundle) -> Unit,
    model: CreateCloudViewModel = viewModel(),
) {
    val state by model.state.collectAsStateWithLifecycle()
    // Keyed on model, so collection starts once per view-model instance and restarts only if that
    // instance changes. It stops when the composable leaves composition.
    LaunchedEffect(model) {
        model.eventFlow.collect { result ->
            when (result) {
                is CloudLoginResult.FinishAuth -> {
                    onResult(
                        "CreateCloudResult",
                        CreateCloudResult.toBundle(
                            CreateCloudResult.FinishAuth(
                                login = result.login,
                                token = result.token,
                                refreshToken = result.refreshToken,
                                expires = result.expires
                            )
                        )
                    )
                }

                is CloudLoginResult.StartVkAuthCloud -> {
                    onResult(
                        "CreateCloudResult",
                        CreateCloudResult.toBundle(
                            CreateCloudResult.StartCloudLogin
                        )
                    )
                }

                is CloudLoginResult.BackClick -> {
                    onResult(
                        "CreateCloudResult",
                        CreateCloudResult.toBundle(
                            CreateCloudResult.BackClick(result.type)
                        )
                    )
                }

                else -> Unit
            }
        }
    }
    // The flag is held apart from state.error so that dismissing hides the dialog without clearing
    // the error in the model.
    val showError = remember {
        mutableStateOf(false)
    }
    // Runs again only when state.error changes, so an equal error arriving again does not reopen a
    // dismissed dialog.
    LaunchedEffect(state.error) {
        showError.value = state.error != null
    }
    // The callbacks are remembered per model, so each recomposition passes the same lambda
    // instances.
    CreateCloudScreen(
        state = state,
        onCreateCloud = remember(model) { { model.onCreateCloud() } },
        onAnotherAccount = remember(model) { { model.startVkAuth() } }
    )
    if (showError.value) {
        // Covers the moment when the flag is still true but the error is already null and the
        // effect has not yet cleared the flag.
        state.error?.let {
            CreateCloudErrorDialog(
                error = it,
                supportReport = model.getAnalyticsParams(),
                onDismiss = remember { { showError.value = false } }
            )
        }
    }
}
