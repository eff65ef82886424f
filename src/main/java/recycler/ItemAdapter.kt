package recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list of models with one selected item: a click on a row selects it and
 * reports its model to the listener set with [setOnItemPicked].
 */
abstract class ItemAdapter<M, VH : RecyclerView.ViewHolder>(
    private var selectedPosition: Int = RecyclerView.NO_POSITION,
) : RecyclerView.Adapter<VH>() {

    private var items: List<M> = emptyList()
    private var onItemPicked: ((M) -> Unit)? = null

    abstract fun onBind(holder: VH, model: M)

    /**
     * By default the row's view shows the selection through its selected state.
     */
    open fun onSelectionChanged(holder: VH, isSelected: Boolean, isAnimated: Boolean) {
        holder.itemView.isSelected = isSelected
    }

    fun setItems(list: List<M>?) {
        items = list.orEmpty()
        notifyDataSetChanged()
    }

    fun submitItems(list: List<M>?) = setItems(list)

    fun getItem(position: Int): M = items[position]

    fun selectedItem(): M = items[selectedPosition]

    fun selectItem(model: M) {
        select(items.indexOf(model))
    }

    fun setOnItemPicked(listener: (M) -> Unit) {
        onItemPicked = listener
    }

    private fun select(position: Int) {
        val previous = selectedPosition
        if (previous == position) return
        selectedPosition = position
        if (previous in items.indices) notifyItemChanged(previous, SELECTION)
        if (position in items.indices) notifyItemChanged(position, SELECTION)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBind(holder, items[position])
        onSelectionChanged(holder, position == selectedPosition, false)
        holder.itemView.setOnClickListener {
            val clicked = holder.bindingAdapterPosition
            if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
            select(clicked)
            onItemPicked?.invoke(items[clicked])
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads.all { it == SELECTION }) {
            onSelectionChanged(holder, position == selectedPosition, true)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    private companion object {
        const val SELECTION = "selection"
    }
}
