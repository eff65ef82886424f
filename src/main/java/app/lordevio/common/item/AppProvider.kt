package app.lordevio.common.item

import android.content.Context

/**
 * Gives the photo editor's items the application context. The editor screen sets the source when
 * its view is created, before any item is built.
 */
object AppProvider {

    /** Where the editor items take the application context from. */
    interface ItemSource {
        fun getAppContext(): Context
    }

    @JvmField
    val instance: AppProvider = this

    @Volatile
    private var itemSource: ItemSource? = null

    fun setItemSource(source: ItemSource) {
        itemSource = source
    }

    fun context(): Context = checkNotNull(itemSource) { "AppProvider item source is not set" }.getAppContext()

    /** The product that unlocks an item that belongs to no pack, named after the item. */
    fun inAppFor(item: ItemQuery): InAppProduct = InAppProduct(item.title)

    /** An item outside any pack is free; a pack item is available once its product has been bought. */
    fun isAvailableFor(item: ItemQuery): Boolean = item.pack == null || isPurchased(item.inApp)

    /** Whether the product has been bought; no purchase is known to the app, so none is. */
    private fun isPurchased(product: InAppProduct): Boolean = false
}
