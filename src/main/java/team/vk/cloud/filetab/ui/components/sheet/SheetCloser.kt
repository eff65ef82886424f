/*
 * Closes a Material 3 sheet once: hideAndThen sets a flag, hides the sheet in a coroutine, then
 * runs the action; further calls are dropped until reset.
 */
package team.vk.cloud.filetab.ui.components.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Скрывает лист ([SheetState.w]), затем выполняет действие;
 * повторные вызовы до [reset] игнорируются.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class SheetCloser(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
) {
    private var hideRequested = false

    @OptIn(ExperimentalMaterial3Api::class)
    fun hideAndThen(action: () -> Unit) {
        if (hideRequested) return
        hideRequested = true
        scope.launch {
            sheetState.hide()
            // If scope is cancelled during hide(), action never runs and the flag stays set.
            action()
        }
    }

    fun reset() {
        hideRequested = false
    }
}
