/*
 * Backs a RecyclerView grid with a list of ItemData and handles its drag reordering. Items arrive
 * as JSON through setItems, or already parsed through updateItems from FlowGridDiffProcessor. Each
 * position is bound by a GridItemViewHolder built over the shared children. The drag hooks reorder
 * the list and, through the optional OnDragCallback, report start and stop to the configured URLs.
 * The lifecycle scope captured on attach lets runOnMain move work to the main thread.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.flowgrid

import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.synolio.evsanix.attribute.flowgrid.ItemData
import ru.pelraro.synolio.runtime.evsanix.CustomViewChildren
import ru.pelraro.synolio.runtime.evsanix.FlowGridItemsJson
import ru.pelraro.synolio.runtime.ui.flowgrid.GridItemViewHolder

internal class FlowGridAdapter(
    private val children: CustomViewChildren,
) : RecyclerView.Adapter<GridItemViewHolder>(), FlowGridDragAdapter {

    private val flowGridItemsJson = FlowGridItemsJson()

    private var items: List<ItemData> = emptyList()
    private var scope: CoroutineScope? = null

    private var allowDragging = false
    /**
     * Volatile because FlowGridDiffProcessor reads it through isCurrentlyDragging before switching
     * to the main thread.
     */
    @Volatile
    private var isDragging = false

    private var onDragStartedCallbackUrl: String? = null
    private var onDragStoppedCallbackUrl: String? = null
    private var dragCallback: OnDragCallback? = null

    val currentItems: List<ItemData>
        get() = items

    val isCurrentlyDragging: Boolean
        get() = isDragging

    fun setDragCallback(callback: OnDragCallback?) {
        dragCallback = callback
    }

    fun setOnDragStartedCallback(callbackUrl: String?) {
        onDragStartedCallbackUrl = callbackUrl
    }

    fun setOnDragStoppedCallback(callbackUrl: String?) {
        onDragStoppedCallbackUrl = callbackUrl
    }

    fun setAllowDragging(allow: Boolean) {
        allowDragging = allow
    }

    override fun isDragEnabled(): Boolean = allowDragging

    fun setItems(itemsJson: String?) {
        val newItems = parseItems(itemsJson)
        // Parsing happens on the caller's thread; only the swap of the list goes through
        // runOnMain.
        runOnMain {
            items = newItems
        }
    }

    /**
     * Replaces the items with already parsed [newItems] synchronously.
     */
    fun updateItems(newItems: List<ItemData>) {
        // Callers must notify the adapter themselves afterwards, as FlowGridDiffProcessor does
        // with its DiffUtil result.
        items = newItems
    }

    private fun parseItems(itemsJson: String?): List<ItemData> = flowGridItemsJson.parse(itemsJson)

    internal fun runOnMain(block: () -> Unit) {
        // With a scope, Main.immediate runs the block at once when already on the main thread and
        // posts it otherwise; with no scope, before attach or after detach, the block runs
        // synchronously on the calling thread.
        scope?.launch(Dispatchers.Main.immediate) { block() } ?: block()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridItemViewHolder = GridItemViewHolder(parent.context, children)

    override fun onBindViewHolder(holder: GridItemViewHolder, position: Int) {
        // A position outside the current list binds nothing instead of throwing.
        val item = items.getOrNull(position) ?: return
        holder.bind(item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Null when the RecyclerView has no lifecycle owner in its view tree, which leaves
        // runOnMain synchronous.
        scope = recyclerView.findViewTreeLifecycleOwner()?.let { it.lifecycleScope }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scope = null
    }

    override fun onDragStarted() {
        // Repeated start or stop signals are ignored, so each drag reports at most one start and
        // one stop.
        if (isDragging) return
        isDragging = true
        sendDragStartedCallback()
    }

    override fun onDragStopped() {
        if (!isDragging) return
        isDragging = false
        sendDragStoppedCallback()
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        // Works on a copy rather than the shared list; e.g. [A, B, C] moving 0 to 2 removes A to
        // give [B, C], then inserts it at index 2 for [B, C, A].
        items = items.toMutableList().apply {
            add(toPosition, removeAt(fromPosition))
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    private fun sendDragStartedCallback() {
        // Nothing is sent unless both a URL and a drag callback are set.
        val callbackUrl = onDragStartedCallbackUrl ?: return
        dragCallback?.onDragStarted(callbackUrl)
    }

    private fun sendDragStoppedCallback() {
        val callbackUrl = onDragStoppedCallbackUrl ?: return
        // Ids are read after all moves, so they follow the order the user left.
        val itemIds = items.map { it.id }
        dragCallback?.onDragStopped(callbackUrl, itemIds)
    }

    companion object {
        private const val VIEW_TYPE = 1
    }
}
