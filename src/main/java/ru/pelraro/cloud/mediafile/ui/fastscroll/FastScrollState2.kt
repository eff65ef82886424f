/*
 * Keeps a fast-scroll indicator's vertical offset and a lazy grid in step in both directions.
 * scrollBy moves the indicator by a drag delta, snaps it, and scrolls the grid to the proportional
 * item. onLayoutUpdate works back from the visible items to animate the indicator. Both share
 * metrics that updateMetrics derives from the layout.
 */
package ru.pelraro.cloud.mediafile.ui.fastscroll

import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import kotlin.math.roundToInt
import kotlinx.coroutines.yield

class FastScrollState(
    private val columnsCount: Int,
    private val initialOffset: Float,
    private val indicatorSize: Float,
    private val animateOffset: (Float) -> Unit,
    private val snapToOffset: (Float) -> Unit
) {
    var currentIndex by mutableIntStateOf(0)
        private set
    private var offset by mutableFloatStateOf(initialOffset)
    /**
     * Zero until metrics are derived; scrollBy treats that as not yet measured.
     */
    private var maxOffset by mutableFloatStateOf(0f)
    private var itemHeight by mutableFloatStateOf(0f)
    private var contentHeight by mutableFloatStateOf(0f)

    fun scrollBy(lazyGridState: LazyGridState, fileListSize: Int, delta: Float) {
        if (maxOffset == 0f || itemHeight == 0f) {
            updateFromLayout(lazyGridState.layoutInfo, fileListSize)
        }
        offset = (offset + delta).coerceIn(initialOffset, maxOffset)
        snapToOffset(offset)

        // Maps the indicator position to the index of a grid item
        val ratio = (offset - initialOffset) / (maxOffset - initialOffset)
        // Example: ratio 0.5, contentHeight 2000, itemHeight 100 and 3 columns give 0.5*2000/100*3
        // = 30.
        val target = ratio * contentHeight / itemHeight * columnsCount
        // NaN arises from 0/0, either when maxOffset equals initialOffset or when both heights are
        // zero.
        if (target.isNaN()) return
        val targetIndex = target.roundToInt()
            .coerceIn(0, (lazyGridState.layoutInfo.totalItemsCount - 1))
        currentIndex = targetIndex
        lazyGridState.requestScrollToItem(targetIndex)
    }

    suspend fun onLayoutUpdate(layoutInfo: LazyGridLayoutInfo, fileListSize: Int) {
        val items = layoutInfo.visibleItemsInfo
        val actualColumnCount = items.size
        // Rounds up, e.g. 14 visible items in 3 columns give 5 rows; this is zero only when
        // nothing is visible.
        val rowsCount = (actualColumnCount + columnsCount - 1) / columnsCount
        if (rowsCount <= 0) return
        // The yields between steps let other coroutines run during this work.
        yield()
        // This is the sum of all visible item heights; updateMetrics divides it by the visible item count.
        val averageHeight = items.sumOf {
            it.size.height
        }
        if (items.size >= fileListSize) {
            // We shouldn't recalculate our values if all items visible. Quick ignore this situation
            return
        }
        yield()
        updateMetrics(layoutInfo, rowsCount, averageHeight, fileListSize)
        yield()
        if (items.first().index == 0) {
            currentIndex = 0
            applyOffset(initialOffset)
        } else if (items.last().index == layoutInfo.totalItemsCount - 1) {
            currentIndex = layoutInfo.totalItemsCount - 1
            applyOffset(maxOffset)
        } else {
            val item = items[items.size / 2]
            currentIndex = item.index
            // Scroll distance to the item's row minus its own y offset. With itemHeight 100, index
            // 31, 3 columns and y 40, this gives 100*10-40 = 960. With contentHeight 2000, the
            // fraction is 0.48.
            val rawOffset = itemHeight * (item.index / columnsCount) - item.offset.y
            val fraction = rawOffset / contentHeight
            applyOffset((initialOffset + fraction * (maxOffset - initialOffset)).coerceIn(initialOffset, maxOffset))
        }
    }

    /**
     * Non-suspending metrics step, used by scrollBy before metrics exist. It skips the update when
     * nothing is visible or when all items fit.
     */
    private fun updateFromLayout(layoutInfo: LazyGridLayoutInfo, fileListSize: Int) {
        val items = layoutInfo.visibleItemsInfo
        val actualColumnCount = items.size
        val rowsCount = (actualColumnCount + columnsCount - 1) / columnsCount
        if (rowsCount > 0) {
            val averageHeight = items.sumOf { it.size.height }
            if (items.size < fileListSize) {
                updateMetrics(layoutInfo, rowsCount, averageHeight, fileListSize)
            }
        }
    }

    private fun updateMetrics(layoutInfo: LazyGridLayoutInfo, rowsCount: Int, visibleItemsHeight: Int, fileListSize: Int) {
        // Average visible item height, e.g. 12 items summing to 3600 give 300.
        itemHeight = visibleItemsHeight.toFloat() / layoutInfo.visibleItemsInfo.size

        val actualRowsCount = (fileListSize + columnsCount - 1) / columnsCount
        contentHeight = itemHeight * actualRowsCount
        // Leaves three indicator sizes of room at the bottom, e.g. viewport 2000 and indicator 48
        // give 1856.
        maxOffset = layoutInfo.viewportSize.height - 3 * indicatorSize
    }

    /**
     * Layout-driven moves animate, unlike the snapping drag path in scrollBy.
     */
    private fun applyOffset(newOffset: Float) {
        offset = newOffset
        animateOffset(offset)
    }
}
