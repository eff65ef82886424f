/*
 * Keeps the grid or list view mode in preferences and exposes it as a flow driven by a preferences
 * listener, along with a direct read and a toggle.
 */
package ru.pelraro.cloud.feature.cloudfiles.storage

import gridmode.GridModeStorage
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import ru.pelraro.cloud.utils.Preferences
import app.ui.callbacks.ViewModeListener

class CloudFilesGridModeStorage(
    private val preferences: Preferences,
) : GridModeStorage {
    override fun observe(): Flow<Boolean> = callbackFlow {
        val listener = ViewModeListener { isGridMode -> trySend(isGridMode) }
        preferences.addViewModeListener(listener)
        // Sends the current value after the listener is registered, so a change between the two
        // steps is not missed; distinctUntilChanged drops the repeat if both arrive.
        trySend(preferences.isGridMode())
        awaitClose { preferences.removeViewModeListener(listener) }
    }.distinctUntilChanged().conflate()

    override fun current(): Boolean = preferences.isGridMode()

    override fun toggle(): Boolean {
        val newValue = !preferences.isGridMode()
        preferences.setGridMode(newValue)
        return newValue
    }
}
