/*
 * Lets grid items be dragged in all four directions, with swiping turned off. It asks the adapter
 * whether dragging is on and passes each move to it. While an item is held, it is dimmed and
 * raised. The start of a drag is signalled to the constructor callback with true and then to the
 * adapter. The end comes through clearView: the adapter is told first, then the callback gets
 * false.
 */
package ru.pelraro.synolio.runtime.ui.flowgrid

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import ru.pelraro.synolio.runtime.evsanix.custom.flowgrid.FlowGridDragAdapter

class FlowGridDragCallback(
    private val adapter: FlowGridDragAdapter,
    private val onDragStateChanged: (Boolean) -> Unit
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {

    /**
     * Returning 0 makes ItemTouchHelper ignore the item. While the adapter has dragging off, no
     * drag can start by any gesture.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (!adapter.isDragEnabled()) {
            return 0
        }
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return adapter.isDragEnabled()
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val sourcePosition = source.bindingAdapterPosition
        val targetPosition = target.bindingAdapterPosition
        // A holder that is being removed or not yet bound has no adapter position. Returning false
        // leaves the item where it is and tells the adapter nothing.
        if (sourcePosition == RecyclerView.NO_POSITION || targetPosition == RecyclerView.NO_POSITION) {
            return false
        }
        adapter.onItemMoved(sourcePosition, targetPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Only the start of a drag is handled here. The end arrives through clearView, which puts
        // alpha back to 1 and elevation back to 0.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            onDragStateChanged(true)
            viewHolder?.itemView?.alpha = DRAG_ALPHA
            viewHolder?.itemView?.translationZ = DRAG_ELEVATION
            adapter.onDragStarted()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.alpha = 1f
        viewHolder.itemView.translationZ = 0f
        adapter.onDragStopped()
        onDragStateChanged(false)
    }

    companion object {
        private const val DRAG_ALPHA = 0.7f
        private const val DRAG_ELEVATION = 10f
    }
}
