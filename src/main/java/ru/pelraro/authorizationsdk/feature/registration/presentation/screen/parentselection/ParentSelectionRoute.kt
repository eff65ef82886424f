/*
 * Connects the view model to the screen. State feeds the parent list, user actions call view model
 * methods, and each result the view model emits goes to onResult as a Bundle under a fixed name.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun ParentSelectionRoute(
    onResult: (String, Bundle) -> Unit,
    viewModel: ParentSelectionViewModel
) {
    val state = viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the view model, so collection restarts only when a different instance is passed.
    // collectLatest cancels handling of an older event when a newer one arrives.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collectLatest {
            onResult(
                "ParentSelectionResult",
                ParentSelectionResult.toBundle(it)
            )
        }
    }

    ParentSelectionScreen(
        parentList = state.value,
        onParentSelected = { parent ->
            viewModel.onParentSelected(parent)
        },
        onLoginClicked = {
            viewModel.onContinue()
        },
        onBackClick = {
            viewModel.emitBackClick()
        },
    )
}
