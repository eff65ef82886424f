package ru.pelraro.cloud.albums.ui.trips.album

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Слушает [androidx.compose.runtime.snapshotFlow] над [Boolean] и переключает [sheetState]
 * вслед за каждым значением видимости.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class SheetVisibilityCollector(
    private val sheetState: SheetState,
) : FlowCollector<Boolean> {
    /**
     * Values are handled one at a time, and each suspending sheet call finishes before the next
     * value.
     */
    override suspend fun emit(value: Boolean) {
        if (value) sheetState.show() else sheetState.hide()
    }
}
