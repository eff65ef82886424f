/*
 * Exposes widget state as a Boolean StateFlow, together with an update call.
 */
package app.widget

import kotlinx.coroutines.flow.StateFlow

interface WidgetStateSource {
    val widgetState: StateFlow<Boolean>
    fun update()
}
