package ru.pelraro.cloud.gallery.v3.integration.infoblock

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter

/**
 * InfoBlock section that notifies the consumer about state changes of its first [ClickableAdapterItem].
 *
 * @param context Context
 * @param interceptor Is called when state of [ClickableAdapterItem] is changed
 */
class SectionView(context: Context, private val interceptor: (ClickableAdapterItem) -> Unit) : BaseRecyclerAdapter(context) {
    /**
     * Stays null when the bound adapter is not a SelectableItemAdapter; then notifyFirstItem does
     * nothing and the interceptor is never called.
     */
    private var adapter: SelectableItemAdapter<ClickableAdapterItem>? = null
    /**
     * Every kind of change, including moves and payload updates, is handled the same way by
     * re-reading position 0, because any of them may change the first item.
     */
    private val observer: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyFirstItem()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyFirstItem()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyFirstItem()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            notifyFirstItem()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyFirstItem()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyFirstItem()
        }
    }

    /**
     * An empty adapter reports EmptyItemSpec instead of nothing, so the consumer can clear a block
     * that has gone away.
     */
    private fun notifyFirstItem() {
        adapter?.apply {
            if (itemCount > 0) {
                interceptor(getItem(0))
            } else {
                interceptor(EmptyItemSpec)
            }
        }
    }

    override fun addSection(title: String?, adapter: RecyclerView.Adapter<*>, showEmpty: Boolean) {
        adapter.apply {
            if (this is SelectableItemAdapter<*>) {
                // Unchecked cast: only the outer type is tested, so the items are assumed to be
                // ClickableAdapterItem.
                this@SectionView.adapter = this as SelectableItemAdapter<ClickableAdapterItem>
            }
        }
        this.adapter?.apply {
            registerAdapterDataObserver(observer)
        }
        // The same observer is also registered on this section, so changes to either the inner
        // adapter or this adapter lead to a notification.
        registerAdapterDataObserver(observer)
    }

    /**
     * Unregisters the observer from the bound adapter and from this section
     */
    fun detachAdapter() {
        // Both registrations made in addSection are undone here; without this the inner adapter
        // keeps a reference to this section.
        adapter?.unregisterAdapterDataObserver(observer)
        unregisterAdapterDataObserver(observer)
    }
}
