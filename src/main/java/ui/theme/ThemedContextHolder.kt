/*
 * Holds an optional themed context. applyTheme does nothing until one is set, for example by
 * initThemedContext.
 */
package ui.theme

import android.content.Context

abstract class ThemedContextHolder<T : Context> {
    var themedContext: T? = null

    fun applyTheme() {
        val currentThemedContext = themedContext ?: return
        onApplyTheme(currentThemedContext)
    }

    abstract fun onApplyTheme(themedContext: T)

    abstract fun createThemedContext(context: Context): T
}
