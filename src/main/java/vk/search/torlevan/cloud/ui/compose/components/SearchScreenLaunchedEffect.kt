package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.material.e3_2
import kotlinx.coroutines.CoroutineScope

private class SearchScreenLaunchedEffect(private val controller: e3_2) {
    /**
     * Suspends until controller.o() returns, once per call.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        controller.o()
    }
}
