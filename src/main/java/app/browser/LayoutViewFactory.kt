package app.browser

import android.view.View
import android.view.ViewGroup

/**
 * Gives the browser delegates the containers of the browser layout; each is null while the
 * layout is not created.
 */
interface LayoutViewFactory {
    /** The container of the install screen. */
    fun getRootContainer(): ViewGroup?

    /** The container of the web content. */
    fun getContainer(): View?

    /** The container that holds the top, bottom and side panels and the menu. */
    fun getSecondaryContainer(): ViewGroup?
}
