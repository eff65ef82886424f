/*
 * Stores the subclass-created themed context so later applyTheme calls reach onApplyTheme.
 */
package ui.theme

import android.content.Context

fun <T : Context> ThemedContextHolder<T>.initThemedContext(context: Context) {
    themedContext = createThemedContext(context)
}
