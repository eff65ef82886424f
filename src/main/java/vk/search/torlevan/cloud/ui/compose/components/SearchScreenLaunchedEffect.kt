/*
 * Hides the given modal bottom sheet when invoked, suspending the caller while it hides.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

private class SearchScreenLaunchedEffect(private val controller: ModalBottomSheetState) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The caller resumes only once hide() returns.
        controller.hide()
    }
}
