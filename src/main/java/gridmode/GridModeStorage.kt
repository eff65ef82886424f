package gridmode

import kotlinx.coroutines.flow.Flow

/**
 * Whether the file list shows a grid: the current value, its changes, and a toggle that returns
 * the new value.
 */
interface GridModeStorage {
    fun observe(): Flow<Boolean>

    fun current(): Boolean

    fun toggle(): Boolean
}
