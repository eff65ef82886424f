package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener

/**
 * List adapter that keeps the items setItems hands over; holders report row actions to the
 * adapter, which forwards them to the listener given here (if any).
 */
abstract class BaseItemAdapter<T>(
    private val itemListener: OnItemMovedListener?
) : RecyclerView.Adapter<SyncBarViewHolder<T>>(), OnItemMovedListener {

    private val itemList = mutableListOf<T>()

    val items: List<T>
        get() = itemList

    fun setItems(newItems: List<T>, notify: Boolean) {
        itemList.clear()
        itemList.addAll(newItems)
        if (notify) notifyDataSetChanged()
    }

    fun getItem(position: Int): T = itemList[position]

    override fun getItemCount(): Int = itemList.size

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int, cb: OnItemMovedListener): SyncBarViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SyncBarViewHolder<T> =
        createItemViewHolder(parent, viewType, this)

    override fun onItemMoved(from: Int, to: Int) {
        itemListener?.onItemMoved(from, to)
    }
}
