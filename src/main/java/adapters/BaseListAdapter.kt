package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2

/**
 * List adapter whose holders report row actions to the adapter, which forwards them to the
 * listener given here (if any); the ActionListener2 twin of BaseActionAdapter.
 */
abstract class BaseListAdapter<T>(
    private val actionListener: ActionListener2?
) : RecyclerView.Adapter<SyncBarViewHolder<T>>(), ActionListener2 {

    private val items = mutableListOf<T>()

    fun setItems(newItems: List<T>, notify: Boolean) {
        items.clear()
        items.addAll(newItems)
        if (notify) notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int, action: ActionListener2): SyncBarViewHolder<T>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SyncBarViewHolder<T> =
        onCreateViewHolder(parent, viewType, this)

    override fun onItemAction(action: Int, position: Int, arg: Any?) {
        actionListener?.onItemAction(action, position, arg)
    }
}
