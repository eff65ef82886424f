/*
 * A vertical staggered grid that holds a FlowGridAdapter and turns on drag reordering through
 * ItemTouchHelper. While a drag is in progress, it tells every registered RealtimeUpdatable to
 * update continuously. The adapter must be set before setAllowDragging or the drag callback
 * setters are called, since they read it through gridAdapter and do nothing when it is absent. The
 * layout manager is created on attach, and everything, including the adapter, is dropped on
 * detach.
 */
package ru.pelraro.synolio.runtime.ui.flowgrid

import android.content.Context

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import ru.pelraro.synolio.runtime.evsanix.custom.flowgrid.FlowGridAdapter

class FlowGridRecyclerView(
    context: Context
) : RecyclerView(context), RealtimeUpdateHost {

    /**
     * Keeps the column count, so the layout manager created on attach uses the latest value from
     * setWidthInCells.
     */
    private var spanCount = DEFAULT_COLUMNS
    private var itemTouchHelper: ItemTouchHelper? = null
    private val realtimeUpdatables = mutableSetOf<RealtimeUpdatable>()

    private val gridAdapter: FlowGridAdapter?
        get() = adapter as? FlowGridAdapter

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching the helper removes its touch handling. After detach, the adapter and dragging
        // must be set again before reuse.
        realtimeUpdatables.clear()
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        adapter = null
        layoutManager = null
    }

    override fun registerRealtimeUpdatable(updatable: RealtimeUpdatable) {
        realtimeUpdatables.add(updatable)
    }

    override fun unregisterRealtimeUpdatable(updatable: RealtimeUpdatable) {
        realtimeUpdatables.remove(updatable)
    }

    fun setAllowDragging(allow: Boolean?) {
        val adapter = this.gridAdapter ?: return
        // Null is treated as false. The helper is created even when dragging is off, because the
        // callback checks the adapter on every gesture.
        adapter.setAllowDragging(allow ?: false)
        setupItemTouchHelperIfNeeded(adapter)
    }

    fun setOnDragStartedCallback(callbackUrl: String?) {
        gridAdapter?.setOnDragStartedCallback(callbackUrl)
    }

    fun setOnDragStoppedCallback(callbackUrl: String?) {
        gridAdapter?.setOnDragStoppedCallback(callbackUrl)
    }

    /**
     * Before attach, only the stored count changes, and the layout manager picks it up when it is
     * created. The value is not checked here.
     */
    fun setWidthInCells(widthInCells: Int) {
        spanCount = widthInCells
        (layoutManager as? StaggeredGridLayoutManager)?.spanCount = spanCount
    }

    private fun setupItemTouchHelperIfNeeded(adapter: FlowGridAdapter) {
        // At most one helper exists per view until detach, so repeated calls do not stack touch
        // handlers.
        if (itemTouchHelper != null) {
            return
        }
        val helper = ItemTouchHelper(
            FlowGridDragCallback(adapter) { forceContinuous ->
                realtimeUpdatables.forEach { updatable ->
                    updatable.setForceContinuousUpdate(forceContinuous)
                }
            }
        )
        helper.attachToRecyclerView(this)
        itemTouchHelper = helper
    }

    companion object {
        private const val DEFAULT_COLUMNS = 2
    }
}
