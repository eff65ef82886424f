/*
 * Connects a CleanupSnackbarHostState to Material's SnackbarHost. Each shown SnackbarData is
 * paired with the state's currentMessage to pick the snackbar kind.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun CleanupSnackbarHost(
    state: CleanupSnackbarHostState,
    modifier: Modifier = Modifier,
) {
    SnackbarHost(hostState = state.snackbarHostState, modifier = modifier) { snackbarData ->
        CleanupSnackbarHostContent(state, snackbarData)
    }
}

@Composable
private fun CleanupSnackbarHostContent(
    state: CleanupSnackbarHostState,
    data: SnackbarData,
) {
    // Keyed on data, so currentMessage is captured once per shown snackbar and later changes don't
    // restyle the one on screen.
    val message = remember(data) { state.currentMessage }
    CleanupSnackbar(data = data, kind = message.kind)
}
