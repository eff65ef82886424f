package adapters

import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.syncbar.SyncBarViewHolder

/**
 * List adapter for the billing plan cards: keeps the plans that setItems hands over; subclasses
 * build and bind the holders.
 */
abstract class PlansAdapterBase<T> : RecyclerView.Adapter<SyncBarViewHolder<T>>() {

    private val items = mutableListOf<T>()

    fun setItems(newItems: List<T>, notify: Boolean) {
        items.clear()
        items.addAll(newItems)
        if (notify) notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size
}
