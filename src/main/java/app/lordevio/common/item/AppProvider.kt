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
}
