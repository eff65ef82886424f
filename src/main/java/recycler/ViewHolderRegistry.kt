package recycler

import android.view.ViewGroup

/**
 * Maps item classes to the factories of their view holders; the view type of an item is the
 * index of the first registered class it is an instance of.
 */
class ViewHolderRegistry : HolderProvider {
    private val itemClasses = mutableListOf<Class<*>>()
    private val factories = mutableListOf<ViewHolderFactory<*>>()

    fun register(itemClass: Class<*>, factory: ViewHolderFactory<*>) {
        itemClasses += itemClass
        factories += factory
    }

    override fun getViewType(item: Any): Int {
        val index = itemClasses.indexOfFirst { it.isInstance(item) }
        check(index >= 0) { "No view holder registered for ${item.javaClass.name}" }
        return index
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        factories[viewType].createViewHolder(parent)
}
