/*
 * Turns pointer gestures on a lazy grid into item callbacks. Each handler maps a touch position to
 * the visible grid item under it through findItemAt, which ignores items whose key is not a
 * Grid.Key. itemClickHandler forwards taps and long presses. quickSelectionHandler begins on a
 * long press followed by a drag. It remembers the start item and the last item reached, reports
 * each move onto a new item, and reports the start and last item when the drag ends. It also sets
 * an auto-scroll speed from how close the finger is to the top or bottom edge.
 */
package ru.pelraro.cloud.mediafile.ui

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.toIntRect
import ru.pelraro.cloud.mediafile.model.Grid

object EventHandler {

    /**
     * Pixel distances from the top and bottom viewport edges within which a drag starts
     * auto-scrolling.
     */
    data class ScrollParams(val topThresholdPx: Float, val bottomThresholdPx: Float)

    // Visible grid item under the given point, if its key is a Grid.Key
    private fun LazyGridState.findItemAt(hitPoint: Offset): IndexedValue<Grid.Key>? =
        layoutInfo.visibleItemsInfo.firstOrNull { item ->
            item.size.toIntRect().contains(hitPoint.round() - item.offset)
        }?.let { item -> (item.key as? Grid.Key)?.let { IndexedValue(item.index, it) } }

    /**
     * Calls onClick or onLongClick with the index and key of the item under the pointer; a press
     * on no item does nothing.
     */
    fun Modifier.itemClickHandler(
        lazyGridState: LazyGridState,
        onClick: (IndexedValue<Grid.Key>) -> Unit,
        onLongClick: (IndexedValue<Grid.Key>) -> Unit
    ) = pointerInput(Unit) {
        fun onTapItem(offset: Offset) {
            lazyGridState.findItemAt(offset)?.let(onClick)
        }

        fun onLongPressItem(offset: Offset) {
            lazyGridState.findItemAt(offset)?.let(onLongClick)
        }

        detectTapGestures(
            onTap = ::onTapItem,
            onLongPress = ::onLongPressItem,
        )
    }

    /**
     * The gesture block restarts when scrollParams or setAutoScrollSpeed change, which also resets
     * the drag state declared inside it.
     */
    fun Modifier.quickSelectionHandler(
        lazyGridState: LazyGridState,
        scrollParams: ScrollParams,
        onQuickSelection: (IndexedValue<Grid.Key>, IndexedValue<Grid.Key>, IndexedValue<Grid.Key>) -> Unit =
            { _, _, _ -> },
        onQuickSelectionEnd: (IndexedValue<Grid.Key>, IndexedValue<Grid.Key>) -> Unit =
            { _, _ -> },
        setAutoScrollSpeed: (Float) -> Unit = {}
    ) = pointerInput(scrollParams, setAutoScrollSpeed) {
        // While this is null, moves are ignored and no end callback fires.
        var dragStart: IndexedValue<Grid.Key>? = null
        var lastItem: IndexedValue<Grid.Key>? = null

        // A long press on no item leaves dragStart null, so the rest of that drag is ignored.
        fun recordDragStart(offset: Offset) {
            lazyGridState.findItemAt(offset)?.let { item ->
                dragStart = item
                lastItem = item
            }
        }

        // lastItem is not cleared here, but the next recordDragStart overwrites it.
        fun onDragEnd() {
            setAutoScrollSpeed(0f)
            dragStart?.let { r ->
                lastItem?.let { l ->
                    onQuickSelectionEnd(r, l)
                }
            }
            dragStart = null
        }

        fun onDragCancel() {
            setAutoScrollSpeed(0f)
            dragStart = null
            lastItem = null
        }

        fun onDragMove(change: PointerInputChange, offset: Offset) {
            dragStart?.let { start ->
                // Scroll down near the bottom edge, up near the top edge
                val rangeBottomThreshold =
                    lazyGridState.layoutInfo.viewportSize.height - change.position.y
                val rangeTopThreshold = change.position.y
                // The speed grows linearly inside a band. With a viewport height of 1000, a
                // bottomThresholdPx of 100 and the finger at y 950, the distance is 50, so the
                // speed is 100 - 50 = 50. At y 20 with a topThresholdPx of 100, the speed is -80,
                // which scrolls up.
                setAutoScrollSpeed(
                    when {
                        // The bottom band is checked first, so where the two bands overlap,
                        // scrolling down wins.
                        rangeBottomThreshold < scrollParams.bottomThresholdPx -> scrollParams.bottomThresholdPx - rangeBottomThreshold
                        rangeTopThreshold < scrollParams.topThresholdPx -> -(scrollParams.topThresholdPx - rangeTopThreshold)
                        else -> 0f
                    }
                )

                // This uses the pointer's current position; the offset parameter is only the drag
                // delta.
                val currentItem = lazyGridState.findItemAt(change.position)
                if (currentItem != null) {
                    // Fires only when the finger enters a different item, passing the start item,
                    // the previous item and the new item.
                    lastItem?.let { last ->
                        if (last != currentItem) {
                            onQuickSelection(start, last, currentItem)
                            lastItem = currentItem
                        }
                    }
                }
            }
        }

        detectDragGesturesAfterLongPress(
            onDragStart = ::recordDragStart,
            onDragEnd = ::onDragEnd,
            onDragCancel = ::onDragCancel,
            onDrag = ::onDragMove
        )
    }
}
