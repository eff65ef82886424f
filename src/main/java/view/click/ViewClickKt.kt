/*
 * Finds a typed child view by id and, when a listener is given, sets it as the click handler.
 * Returns null when no view has that id.
 */
package view.click

import android.view.View

@Suppress("UNCHECKED_CAST")
fun <T : View> View.findAndSetOnClick(
    viewId: Int,
    onClickListener: ((view: View) -> Unit)? = null
): T? {
    return findViewById<T>(viewId)?.also {
        onClickListener?.let { listener -> it.setOnClickListener { listener.invoke(it) } }
    }
}
