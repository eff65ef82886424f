package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener

/**
 * List adapter whose holders report row actions to the adapter, which forwards them to the
 * listener given here (if any).
 */
abstract class BaseActionAdapter<T>(
    private val itemListener: OnItemMovedListener?
) : RecyclerView.Adapter<SyncBarViewHolder<T>>(), OnItemMovedListener {

    private val items = mutableListOf<T>()

    fun setItems(newItems: List<T>, notify: Boolean) {
        items.clear()
        items.addAll(newItems)
        if (notify) notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    abstract fun createHolder(parent: ViewGroup, viewType: Int, action: OnItemMovedListener): SyncBarViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SyncBarViewHolder<T> =
        createHolder(parent, viewType, this)

    override fun onItemMoved(from: Int, to: Int) {
        itemListener?.onItemMoved(from, to)
    }
}
