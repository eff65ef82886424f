/*
 * Turns pointer input on a lazy grid into selection events. Taps and long presses report the grid
 * item under the finger. A drag started by a long press reports each new item it crosses, together
 * with the item where the drag began. Each modifier installs a PointerInputEventHandler whose
 * suspend body runs a Compose gesture detector, and both use findItemAt over the currently visible
 * items for hit testing. While dragging, the caller is asked to auto-scroll at a speed derived
 * from how deep the finger is inside a top or bottom edge zone, and that speed goes back to zero
 * when the drag ends or is cancelled.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.toIntRect

import androidx.compose.ui.unit.round

import ru.pelraro.cloud.mediafile.model.Grid

object GridSelectionGestures {

    /**
     * Passes a tap or long press to the matching callback only when it lands on a visible item
     * with a Grid.Key. Presses on empty space are dropped.
     */
    private class TapHandler(
        private val state: LazyGridState,
        private val onClick: (IndexedValue<Grid.Key>) -> Unit,
        private val onLongClick: (IndexedValue<Grid.Key>) -> Unit,
    ) : PointerInputEventHandler {

        /**
         * detectTapGestures keeps waiting for gestures while the pointerInput block stays active,
         * so one run serves every tap until a key changes.
         */
        override suspend fun PointerInputScope.invoke() {
            detectTapGestures(
                onLongPress = { handleLongPress(state, onLongClick, it) },
                onTap = { handleTap(state, onClick, it) },
            )
        }

        private fun handleLongPress(
            state: LazyGridState,
            onClick: (IndexedValue<Grid.Key>) -> Unit,
            offset: Offset,
        ) {
            findItemAt(state, offset)?.let { onClick(it) }
        }

        private fun handleTap(
            state: LazyGridState,
            onClick: (IndexedValue<Grid.Key>) -> Unit,
            offset: Offset,
        ) {
            findItemAt(state, offset)?.let { onClick(it) }
        }

    }

    /**
     * The grid state and both lambdas are the keys, so the handler restarts when any of them
     * changes across recompositions.
     */
    fun Modifier.selectOnTap(
        lazyGridState: LazyGridState,
        onClick: (IndexedValue<Grid.Key>) -> Unit,
        onLongClick: (IndexedValue<Grid.Key>) -> Unit,
    ) = this.pointerInput(
        lazyGridState,
        onClick,
        onLongClick,
        block = TapHandler(lazyGridState, onClick, onLongClick),
    )

    /**
     * Pixel heights of the edge zones, measured from the top and from the bottom of the viewport,
     * where a selection drag triggers auto-scroll. As a data class it compares by value, so a new
     * instance with the same numbers used as a pointerInput key does not restart the handler.
     */
    data class ScrollParams(
        val topThresholdPx: Float,
        val bottomThresholdPx: Float,
    )

    /**
     * Only scrollParams and setAutoScrollSpeed are keys. A handler already running keeps the grid
     * state and the selection callbacks it was created with.
     */
    fun Modifier.selectOnDrag(
        lazyGridState: LazyGridState,
        scrollParams: ScrollParams,
        onQuickSelection: (
            drugStarter: IndexedValue<Grid.Key>,
            source: IndexedValue<Grid.Key>,
            target: IndexedValue<Grid.Key>,
        ) -> Unit,
        onQuickSelectionEnd: (
            drugStarter: IndexedValue<Grid.Key>,
            target: IndexedValue<Grid.Key>,
        ) -> Unit,
        setAutoScrollSpeed: (velocity: Float) -> Unit,
    ): Modifier = this.pointerInput(
        scrollParams,
        setAutoScrollSpeed,
        DragHandler(
            state = lazyGridState,
            setAutoScrollSpeed = setAutoScrollSpeed,
            onQuickSelectionEnd = onQuickSelectionEnd,
            scrollParams = scrollParams,
            onQuickSelection = onQuickSelection
        )
    )

    /**
     * drugStarter is the item under the initial long press, and source is the last item reported.
     * A move onto a different item reports the start, the old source and the new item, then
     * advances source.
     */
    private class DragHandler(
        private val state: LazyGridState,
        private val setAutoScrollSpeed: (velocity: Float) -> Unit,
        private val onQuickSelectionEnd: (
            drugStarter: IndexedValue<Grid.Key>,
            target: IndexedValue<Grid.Key>,
        ) -> Unit,
        private val scrollParams: ScrollParams,
        private val onQuickSelection: (
            drugStarter: IndexedValue<Grid.Key>,
            source: IndexedValue<Grid.Key>,
            target: IndexedValue<Grid.Key>,
        ) -> Unit,
    ) : PointerInputEventHandler {

        override suspend fun PointerInputScope.invoke() {
            // These are local to one run of invoke, so they start empty again whenever the
            // pointerInput block restarts.
            var drugStarter: IndexedValue<Grid.Key>? = null
            var source: IndexedValue<Grid.Key>? = null
            // Drag detection: start, end, cancel, drag
            detectDragGesturesAfterLongPress(
                { offset: Offset ->
                    findItemAt(state, offset)?.let {
                        drugStarter = it
                        source = it
                    }
                },
                {
                    // Auto-scroll stops first, then the start item and the last item reached are
                    // reported; for example start 3 and last 7 after dragging across items 4 to 7.
                    setAutoScrollSpeed(0f)
                    if (drugStarter != null && source != null) {
                        onQuickSelectionEnd(drugStarter!!, source!!)
                    }
                    drugStarter = null
                },
                {
                    // On cancel, both items are cleared and no end event is sent.
                    setAutoScrollSpeed(0f)
                    drugStarter = null
                    source = null
                },
                onDrag@{ change: PointerInputChange, dragAmount: Offset ->
                    if (drugStarter == null) return@onDrag
                    // y is flipped into a distance from the bottom of the viewport: with a
                    // viewport height of 1000 and the finger at y 960, it becomes 40.
                    val offset =
                        Offset(change.position.x, state.layoutInfo.viewportSize.height - change.position.y)
                    setAutoScrollSpeed(
                        when {
                            // With bottomThresholdPx 100 and a distance of 40, the speed is 60.
                            // The speed is positive near the bottom and grows toward the edge.
                            offset.y < scrollParams.bottomThresholdPx -> {
                                scrollParams.bottomThresholdPx - offset.y
                            }

                            // Near the top the speed is negative: with topThresholdPx 100 and the
                            // finger at y 30, it is -70. The bottom zone is checked first, so it
                            // wins if the two zones overlap.
                            change.position.y < scrollParams.topThresholdPx -> {
                                -(scrollParams.topThresholdPx - change.position.y)
                            }

                            else -> 0f
                        }
                    )

                    // Hit testing uses the unflipped position, because findItemAt works in the
                    // grid's own coordinates.
                    val itemAt = findItemAt(state, change.position)
                    val sourceValue = source
                    // A report is sent only when the item changes, so there is one call per item
                    // crossed rather than one per move event. Moving over gaps between items keeps
                    // the last source.
                    if (itemAt != null && drugStarter != null && sourceValue != null && sourceValue != itemAt) {
                        onQuickSelection(drugStarter!!, sourceValue, itemAt)
                        source = itemAt
                    }
                }
            )
        }

    }

    // Returns the grid key of the visible item under hitPoint, its index reduced by one
    private fun findItemAt(state: LazyGridState, hitPoint: Offset): IndexedValue<Grid.Key>? {
        // The hit point is shifted by each item's offset and by the layout's viewport start
        // offset, then tested against the item's size rectangle anchored at zero.
        val viewportOffset = IntOffset(0, state.layoutInfo.viewportStartOffset)

        // The first visible item containing the point is chosen; the result is null when there is
        // none.
        return state.layoutInfo.visibleItemsInfo.firstOrNull {
            it.size.toIntRect().contains(hitPoint.round() - it.offset - viewportOffset)
        }?.let {
            val key = it.key
            // An item whose key is of another type yields null, so it cannot be selected.
            if (key is Grid.Key) IndexedValue(it.index - 1, key)
            else null
        }
    }


}
