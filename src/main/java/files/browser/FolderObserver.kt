/*
 * Takes a general Path2 rather than Path2.FolderPath and returns a Flow of CacheState.
 */
package files.browser

import app.filetab2.CacheState
import app.filetab2.Path2
import kotlinx.coroutines.flow.Flow

interface FolderObserver {
    fun observeFolder(path: Path2): Flow<CacheState>
}
