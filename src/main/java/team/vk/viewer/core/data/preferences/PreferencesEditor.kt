/*
 * Pairs a read-only StateFlow of preferences with a suspending edit callback: getPreferences
 * exposes the flow, and edit hands new preferences to the callback.
 */
package team.vk.viewer.core.data.preferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import org.readium.r2.navigator.preferences.b_2

class PreferencesEditor<P : b_2<P>>(
    private val preferences: StateFlow<P>,
    private val coroutineScope: CoroutineScope,
    private val editPreferences: suspend (P) -> Unit,
) {

    fun getPreferences(): StateFlow<P> {
        return preferences
    }

    suspend fun edit(preferences: P) {
        editPreferences(preferences)
    }
}
